/*
 * Rewrites shaped recipes that output one class_1738 so that two base-material cells take plates,
 * and adds a plate recipe plus an optional shapeless reverse recipe for each plate key. generate
 * seeds its result with every original by id, walks the originals sorted by id, filters each
 * through ArmorRecipeAnalysis, and overwrites accepted ones under the same id. Per-plate maps are
 * first-wins, so the sorted order decides which raw ingredient defines each plate. sources is
 * passed to MaterialSources.setServerSources once the loop is done.
 */
package net.galledex.expert_armor.recipe;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.class_1738;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1856;
import net.minecraft.class_1867;
import net.minecraft.class_1869;
import net.minecraft.class_2371;
import net.minecraft.class_2960;
import net.minecraft.class_7225;
import net.minecraft.class_7710;
import net.minecraft.class_7923;
import net.minecraft.class_8786;
import net.minecraft.class_8957;
import net.galledex.expert_armor.item.ExpertArmor;
import net.galledex.expert_armor.item.MaterialSources;

import org.slf4j.LoggerFactory;

public final class PlateRecipes {
    public static List<class_8786<?>> generate(Collection<class_8786<?>> originals,
                                               class_7225.class_7874 lookup) {
        // Seeding with all originals lets skipped recipes pass through untouched and keeps their
        // order; rewrites replace entries in place.
        Map<class_2960, class_8786<?>> result = new LinkedHashMap<>();
        originals.forEach(original -> result.put(original.comp_1932(), original));
        Map<class_2960, class_1856> generated = new LinkedHashMap<>();
        Map<class_2960, JsonElement> sources = new LinkedHashMap<>();
        int changed = 0;

        // Sorting by id string makes the first-wins choices below independent of the input
        // collection's order.
        for (class_8786<?> original : originals.stream()
                .sorted(Comparator.comparing(entry -> entry.comp_1932().toString())).toList()) {
            // Exact class comparison, so subclasses of class_1869 are left alone.
            if (original.comp_1933().getClass() != class_1869.class) continue;
            class_1869 recipe = (class_1869) original.comp_1933();
            class_1799 output = recipe.method_8110(lookup);
            // Only a class_1738 output with method_7947() of 1, no unstackable component and a
            // known shape continues; these skips are not logged.
            if (!(output.method_7909() instanceof class_1738 armor) || output.method_7947() != 1
                    || ArmorRecipeAnalysis.hasUnstackableComponent(recipe.method_8117())
                    || ArmorRecipeAnalysis.shape(armor.method_48398()) == null) continue;

            boolean valid = true;
            for (class_1856 ingredient : recipe.method_8117()) {
                if (ingredient.requiresTesting()) valid = false;
                if (ArmorRecipeAnalysis.containsPlate(ArmorRecipeAnalysis.json(ingredient))) valid = false;
            }
            if (!valid) {
                skipped(original.comp_1932(), "component-sensitive ingredient or recipe already uses Expert Armor plates");
                continue;
            }

            // The repair ingredient from the armor's material earns the +1000 bonus in select; get
            // throws if that Optional is empty.
            class_1856 raw = ArmorRecipeAnalysis.select(recipe.method_8117(),
                    armor.method_7686().comp_349().comp_2301().get());
            if (raw == null) {
                skipped(original.comp_1932(), "no repeated base ingredient");
                continue;
            }
            // Keys from MaterialSources are kept only if registered in ExpertArmor.PLATES; several
            // keys become one ingredient accepting any of their plates.
            List<class_2960> plateKeys = MaterialSources.plateKeys(raw, class_7923.field_41178.method_10221(armor)).stream()
                    .filter(ExpertArmor.PLATES::containsKey).toList();
            if (plateKeys.isEmpty()) {
                skipped(original.comp_1932(), "no registered plate for this crafting ingredient");
                continue;
            }
            int[] slots = ArmorRecipeAnalysis.slots(
                    recipe.method_8117(), raw, armor.method_48398(), recipe.method_8150());
            if (slots == null) {
                skipped(original.comp_1932(), "no two replaceable material slots");
                continue;
            }

            // A fresh list pre-filled with field_9017 receives copies, so the original recipe's
            // list is not modified.
            class_2371<class_1856> ingredients = class_2371.method_10213(recipe.method_8117().size(), class_1856.field_9017);
            for (int i = 0; i < ingredients.size(); i++) {
                ingredients.set(i, recipe.method_8117().get(i));
            }
            class_1856 plateIngredient = class_1856.method_8091(plateKeys.stream().map(ExpertArmor.PLATES::get).toArray(class_1792[]::new));
            // Both chosen cells get the same plate ingredient.
            for (int slot : slots) ingredients.set(slot, plateIngredient);

            // Reuses the original's other constructor values, its width and height, and a copy of
            // the output made with method_7972; only the grid contents change.
            class_1869 replacement = new class_1869(recipe.method_8112(), recipe.method_45441(),
                    new class_8957(recipe.method_8150(), recipe.method_8158(), ingredients, Optional.empty()),
                    output.method_7972(), recipe.method_49188());
            result.put(original.comp_1932(), new class_8786<>(original.comp_1932(), replacement));

            for (class_2960 plateKey : plateKeys) {
                class_1792 plate = ExpertArmor.PLATES.get(plateKey);
                class_1856 plateRaw = MaterialSources.craftingIngredient(plateKey, raw);
                class_1856 singlePlate = class_1856.method_8091(plate);
                // sources and generated both keep the first raw ingredient, and that one drives the
                // plate recipe.
                sources.putIfAbsent(plateKey, ArmorRecipeAnalysis.json(plateRaw));
                // putIfAbsent returns null only the first time a key is seen, so each plate's
                // recipes are built once. Example: if two armor recipes map to the same key, the
                // one with the lower id supplies plateRaw.
                if (generated.putIfAbsent(plateKey, plateRaw) == null) {
                    class_2960 id = ExpertArmor.plateId(plateKey);
                    // For a plateId path p the ids are expert_armor:plates/p and
                    // expert_armor:unpack/p.
                    class_2960 recipeId = class_2960.method_60655("expert_armor", "plates/" + id.method_12832());
                    // Four raw items in the corners of a 3x3 grid make one plate; putIfAbsent
                    // keeps any recipe already stored under that id.
                    result.putIfAbsent(recipeId, new class_8786<>(recipeId, new class_1869("expert_armor",
                            class_7710.field_40251, class_8957.method_55086(
                            Map.of('M', plateRaw), "M M", "   ", "M M"), new class_1799(plate))));
                    class_1792 unpackItem = MaterialSources.unpackItem(plateKey, plateRaw, lookup);
                    // The reverse recipe turns one plate into four unpackItem and is added only
                    // when that item's method_7882() is at least 4.
                    if (unpackItem != null && unpackItem.method_7882() >= 4) {
                        class_2960 reverse = class_2960.method_60655("expert_armor", "unpack/" + id.method_12832());
                        class_2371<class_1856> unpack = class_2371.method_10213(1, singlePlate);
                        result.putIfAbsent(reverse, new class_8786<>(reverse, new class_1867("expert_armor",
                                class_7710.field_40251, new class_1799(unpackItem, 4), unpack)));
                    }
                }
            }
            // Counts only recipes actually rewritten, for the summary log.
            changed++;
        }

        MaterialSources.setServerSources(sources);
        LoggerFactory.getLogger("expert_armor").info(
                "Updated {} armor recipes; generated recipes for {} plate materials",
                changed, generated.size());
        // A new list of originals, replacements and generated recipes in insertion order.
        return new ArrayList<>(result.values());
    }

    /**
     * Logs each rejection at info level on the expert_armor logger.
     */
    private static void skipped(class_2960 recipe, String reason) {
        LoggerFactory.getLogger("expert_armor").info("Skipped armor recipe {}: {}", recipe, reason);
    }
}

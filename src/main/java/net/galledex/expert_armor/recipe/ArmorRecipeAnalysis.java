/*
 * Static helpers that inspect shaped-recipe ingredients by encoding each one to JSON through
 * class_1856.field_46095, reading its "item" and "tag" keys and looking the ids up in
 * class_7923.field_41178. hasUnstackableComponent, containsEquipment and containsPlate decide
 * whether a recipe may be rewritten. select picks the repeated base ingredient to replace, and
 * slots finds two grid cells holding it, matching the hole positions laid out by shape. Tag
 * contents come from MaterialTags.
 */
package net.galledex.expert_armor.recipe;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.JsonOps;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.class_1738;
import net.minecraft.class_1792;
import net.minecraft.class_1856;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.galledex.expert_armor.item.ExpertArmor;
import net.galledex.expert_armor.item.MaterialTags;

public final class ArmorRecipeAnalysis {
    private ArmorRecipeAnalysis() {
    }

    /**
     * True when at least one ingredient passes the recursive test in unstackable; an empty list
     * gives false.
     */
    public static boolean hasUnstackableComponent(List<class_1856> ingredients) {
        return ingredients.stream().anyMatch(ingredient -> unstackable(json(ingredient)));
    }

    /**
     * Recursion over the JSON form: an array qualifies only if it is non-empty and every
     * alternative qualifies, so one failing alternative rejects the whole ingredient.
     */
    private static boolean unstackable(JsonElement element) {
        if (element.isJsonArray()) {
            return !element.getAsJsonArray().isEmpty()
                    && element.getAsJsonArray().asList().stream().allMatch(ArmorRecipeAnalysis::unstackable);
        }
        // Primitives and JSON null give false.
        if (!element.isJsonObject()) return false;
        JsonObject object = element.getAsJsonObject();
        List<class_2960> items = new ArrayList<>();
        if (object.has("item")) items.add(class_2960.method_60654(object.get("item").getAsString()));
        if (object.has("tag")) {
            class_2960 tag = class_2960.method_60654(object.get("tag").getAsString());
            // Server-side tag contents are used when serverItems returns a value, otherwise
            // MaterialTags.items is the fallback.
            items.addAll(MaterialTags.serverItems(tag).orElseGet(() -> MaterialTags.items(tag)));
        }
        // An object with neither key, or a tag that resolves to nothing, gives false; otherwise
        // every id must map to an item that is not a class_1738 and whose method_7882() is exactly
        // 1.
        return !items.isEmpty() && items.stream().allMatch(id -> {
            class_1792 item = class_7923.field_41178.method_10223(id);
            return !(item instanceof class_1738) && item.method_7882() == 1;
        });
    }

    /**
     * Four class_8051 constants get M-and-space rows; any other gives null, which PlateRecipes
     * treats as a reason to skip. Only field_41935 has its gap in the top row, which is why slots
     * starts that type at row 1.
     */
    public static String[] shape(class_1738.class_8051 type) {
        return switch (type) {
            case field_41934 -> new String[]{"MMM", "M M"};
            case field_41935 -> new String[]{"M M", "MMM", "MMM"};
            case field_41936 -> new String[]{"MMM", "M M", "M M"};
            case field_41937 -> new String[]{"M M", "M M"};
            default -> null;
        };
    }

    public static JsonElement json(class_1856 ingredient) {
        // getOrThrow throws when encoding fails instead of returning an empty result.
        return class_1856.field_46095.encodeStart(JsonOps.INSTANCE, ingredient).getOrThrow();
    }

    public static boolean containsEquipment(JsonElement element) {
        return containsEquipment(element, false);
    }

    public static boolean containsPlate(JsonElement element) {
        return containsEquipment(element, true);
    }

    /**
     * Returns on the first matching id. Unlike unstackable, tags are read only through
     * MaterialTags.items. With platesOnly false, a class_1738 item or any value of
     * ExpertArmor.PLATES matches; with platesOnly true, only the plates match.
     */
    private static boolean containsEquipment(JsonElement element, boolean platesOnly) {
        if (element.isJsonArray()) {
            for (JsonElement child : element.getAsJsonArray()) {
                if (containsEquipment(child, platesOnly)) return true;
            }
        } else if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            List<class_2960> items = new ArrayList<>();
            if (object.has("item")) items.add(class_2960.method_60654(object.get("item").getAsString()));
            if (object.has("tag")) {
                items.addAll(MaterialTags.items(class_2960.method_60654(object.get("tag").getAsString())));
            }
            for (class_2960 id : items) {
                class_1792 item = class_7923.field_41178.method_10223(id);
                if ((!platesOnly && item instanceof class_1738) || ExpertArmor.PLATES.containsValue(item)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static class_1856 select(List<class_1856> ingredients, class_1856 repair) {
        Map<class_1856, Integer> counts = new LinkedHashMap<>();
        for (class_1856 ingredient : ingredients) {
            // Ingredients where method_8103() is true, or that need component testing, are never
            // counted. Equal ingredients merge by equals, and LinkedHashMap keeps first-seen
            // order, which settles ties because a later entry must score strictly higher.
            if (!ingredient.method_8103() && !ingredient.requiresTesting()) {
                counts.merge(ingredient, 1, Integer::sum);
            }
        }

        // Prefer the repair material, then ingots, then gems, then anything that is not a soft material
        class_1856 best = null;
        int bestScore = Integer.MIN_VALUE;
        for (Map.Entry<class_1856, Integer> entry : counts.entrySet()) {
            // Entries used once, entries holding equipment or plates, and entries
            // MaterialTags.flowerSource flags are never chosen.
            if (entry.getValue() < 2 || containsEquipment(json(entry.getKey()))
                    || MaterialTags.flowerSource(json(entry.getKey()))) continue;
            String encoded = json(entry.getKey()).toString().toLowerCase(Locale.ROOT);
            // Ingredients that already name an expert_armor id are never picked as base material.
            if (encoded.contains("expert_armor:")) continue;
            // Example: used 5 times, equal to repair and containing "ingot" scores 5 + 1000 + 100
            // = 1105; an 8-use gem scores 8 + 60 = 68. Matching runs on lowercased JSON, so item
            // and tag ids both count.
            int score = entry.getValue();
            if (entry.getKey().equals(repair)) score += 1000;
            if (encoded.contains("ingot")) score += 100;
            else if (encoded.matches(".*(gem|diamond|emerald|crystal|ruby|sapphire).*")) score += 60;
            else if (!encoded.matches(".*(leather|hide|cloth|wool).*")) score += 20;
            if (score > bestScore) {
                best = entry.getKey();
                bestScore = score;
            }
        }
        // Null when no entry qualifies.
        return best;
    }

    public static int[] slots(List<class_1856> ingredients, class_1856 raw, class_1738.class_8051 type, int width) {
        // For field_41935 the edge cells of row 1 are tried first; with width 3 that is indices 3
        // and 5, otherwise 0 and 2.
        int row = type == class_1738.class_8051.field_41935 ? 1 : 0;
        int first = row * width;
        int second = first + width - 1;
        // Needs width above 1 and the second index inside the list.
        if (width > 1 && second < ingredients.size()
                && ingredients.get(first).equals(raw) && ingredients.get(second).equals(raw)) {
            return new int[]{first, second};
        }

        // Fallback: the first row, from the top, whose first and last cells both equal raw.
        for (int start = 0; width > 1 && start < ingredients.size(); start += width) {
            if (ingredients.get(start).equals(raw) && ingredients.get(start + width - 1).equals(raw)) {
                return new int[]{start, start + width - 1};
            }
        }

        // Last resort: the first two indices anywhere equal to raw, or null when fewer than two
        // exist.
        List<Integer> matching = new ArrayList<>();
        for (int i = 0; i < ingredients.size(); i++) {
            if (ingredients.get(i).equals(raw)) matching.add(i);
        }
        return matching.size() >= 2 ? new int[]{matching.get(0), matching.get(1)} : null;
    }
}

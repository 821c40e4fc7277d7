// Stand-in for Minecraft's RecipeManager.
package net.minecraft;

import com.google.gson.*;
import com.mojang.serialization.JsonOps;
import java.util.*;
import org.slf4j.*;

public class class_1863 {
    private static final Logger LOGGER = LoggerFactory.getLogger("RecipeManager");
    /**
     * The registry lookup is only stored in this stub; Minecraft's RecipeManager decodes recipes
     * with ops made from it.
     */
    private final class_7225.class_7874 field_48848;
    private List<class_8786<?>> recipes = List.of();

    public class_1863(class_7225.class_7874 lookup) { field_48848 = lookup; }

    // Other recipe types are not stood in, so they are left out.
    public void method_20705(Map<class_2960, JsonElement> files, class_3300 resources, class_3695 profiler) {
        List<class_8786<?>> parsed = new ArrayList<>();
        files.forEach((id, json) -> {
            try {
                Object recipe = parse(json.getAsJsonObject());
                if (recipe != null) parsed.add(new class_8786<>(id, recipe));
            } catch (RuntimeException exception) {
                LOGGER.error("Parsing error loading recipe {}", id, exception);
            }
        });
        method_20702(parsed);
        LOGGER.info("Loaded {} recipes", parsed.size());
    }

    public void method_20702(Iterable<class_8786<?>> entries) {
        List<class_8786<?>> list = new ArrayList<>();
        entries.forEach(list::add);
        recipes = List.copyOf(list);
    }

    public Collection<class_8786<?>> method_8126() { return recipes; }

    private static Object parse(JsonObject json) {
        String type = class_2960.method_60654(json.get("type").getAsString()).toString();
        String group = json.has("group") ? json.get("group").getAsString() : "";
        class_7710 category = class_7710.byId(json.has("category") ? json.get("category").getAsString() : "misc");
        JsonObject result = json.getAsJsonObject("result");
        class_2960 item = class_2960.method_60654(result.get("id").getAsString());
        if (!class_7923.field_41178.method_10250(item)) throw new IllegalArgumentException("Unknown item " + item);
        class_1799 stack = new class_1799(class_7923.field_41178.method_10223(item), result.has("count") ? result.get("count").getAsInt() : 1);
        if (type.equals("minecraft:crafting_shaped")) {
            Map<Character, class_1856> key = new HashMap<>();
            // Only the first character of each key is taken here, without Minecraft's checks that
            // a key is exactly one character and is not a space.
            json.getAsJsonObject("key").entrySet().forEach(entry -> key.put(entry.getKey().charAt(0), ingredient(entry.getValue())));
            String[] pattern = json.getAsJsonArray("pattern").asList().stream().map(JsonElement::getAsString).toArray(String[]::new);
            boolean notify = !json.has("show_notification") || json.get("show_notification").getAsBoolean();
            return new class_1869(group, category, class_8957.method_55086(key, pattern), stack, notify);
        }
        if (!type.equals("minecraft:crafting_shapeless")) return null;
        List<JsonElement> ingredients = json.getAsJsonArray("ingredients").asList();
        class_2371<class_1856> list = class_2371.method_10213(ingredients.size(), class_1856.field_9017);
        for (int i = 0; i < ingredients.size(); i++) list.set(i, ingredient(ingredients.get(i)));
        return new class_1867(group, category, stack, list);
    }

    private static class_1856 ingredient(JsonElement json) { return class_1856.field_46095.parse(JsonOps.INSTANCE, json).getOrThrow(); }
}

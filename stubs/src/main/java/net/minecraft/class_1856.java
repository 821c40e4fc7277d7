// Stand-in for Minecraft's Ingredient.
package net.minecraft;

import com.google.gson.*;
import com.mojang.serialization.*;
import java.util.*;
import java.util.stream.Collectors;

public final class class_1856 {
    public static final class_1856 field_9017 = new class_1856(List.of());
    // An empty ingredient is written as [], a single entry as an object, several as an array.
    @SuppressWarnings("unchecked")
    public static final Codec<class_1856> field_46095 = new Codec<>() {
        @Override public <T> DataResult<T> encodeStart(DynamicOps<T> ops, class_1856 input) {
            JsonArray array = new JsonArray();
            input.entries.forEach(entry -> array.add(entry.json()));
            return DataResult.success((T) (array.size() == 1 ? array.get(0) : array));
        }

        @Override public <T> DataResult<class_1856> parse(DynamicOps<T> ops, T input) {
            List<JsonElement> elements = input instanceof JsonArray array ? array.asList() : input instanceof JsonObject ? List.of((JsonElement) input) : null;
            if (elements == null) return DataResult.error("Not an ingredient: " + input);
            List<Entry> entries = new ArrayList<>();
            for (JsonElement element : elements) {
                JsonObject object = element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
                if (object.has("item") == object.has("tag")) return DataResult.error("An ingredient entry needs either an item or a tag: " + element);
                class_2960 id = class_2960.method_60654(object.get(object.has("tag") ? "tag" : "item").getAsString());
                if (!object.has("tag") && (!class_7923.field_41178.method_10250(id) || class_7923.field_41178.method_10223(id) == class_1802.field_8162))
                    return DataResult.error("Unknown item: " + id);
                // A tag entry keeps only its id in this stub; Minecraft's Ingredient expands a tag
                // into the items it holds.
                entries.add(new Entry(object.has("tag"), id));
            }
            return DataResult.success(new class_1856(entries));
        }
    };

    private record Entry(boolean tag, class_2960 id) {
        JsonObject json() {
            JsonObject json = new JsonObject();
            json.addProperty(tag ? "tag" : "item", id.toString());
            return json;
        }
    }

    private final List<Entry> entries;

    private class_1856(List<Entry> entries) { this.entries = List.copyOf(entries); }

    public static class_1856 method_8091(class_1792... items) {
        return new class_1856(Arrays.stream(items).map(item -> new Entry(false, class_7923.field_41178.method_10221(item))).toList());
    }

    public boolean method_8103() { return entries.isEmpty(); }

    // Fabric API's custom ingredients answer true; this game has only vanilla ones, which match by item alone.
    public boolean requiresTesting() { return false; }

    @Override public boolean equals(Object other) { return other instanceof class_1856 ingredient && ingredient.entries.equals(entries); }

    @Override public int hashCode() { return entries.hashCode(); }

    @Override public String toString() {
        return entries.isEmpty() ? "-" : entries.stream().map(entry -> (entry.tag() ? "#" : "") + entry.id()).collect(Collectors.joining("/"));
    }
}

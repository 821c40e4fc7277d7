// Stand-in for Minecraft's TagGroupLoader.
package net.minecraft;

import com.google.gson.*;
import java.io.*;
import java.util.*;
import java.util.function.Function;
import org.slf4j.LoggerFactory;

public class class_3503<T> {
    private final Function<class_2960, Optional<? extends T>> registryGetter;
    private final String dataType;

    public class_3503(Function<class_2960, Optional<? extends T>> registryGetter, String dataType) {
        this.registryGetter = registryGetter;
        this.dataType = dataType;
    }

    // A file with "replace": true drops what lower packs gave its tag; "#id" includes another tag.
    public Map<class_2960, Collection<T>> method_33176(class_3300 resources) {
        Map<class_2960, List<String>> entries = new HashMap<>();
        resources.findAllResources(dataType).forEach((file, stack) -> {
            String path = file.method_12832();
            if (!path.endsWith(".json")) return;
            class_2960 tag = class_2960.method_60655(file.method_12836(), path.substring(dataType.length() + 1, path.length() - ".json".length()));
            for (class_3298 resource : stack) {
                try (Reader reader = resource.method_43039()) {
                    JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                    if (json.has("replace") && json.get("replace").getAsBoolean()) entries.remove(tag);
                    List<String> values = entries.computeIfAbsent(tag, ignored -> new ArrayList<>());
                    // An object entry gives only its id here; its "required" flag, which Minecraft
                    // reads, is ignored.
                    for (JsonElement value : json.getAsJsonArray("values"))
                        values.add(value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString() : value.getAsString());
                } catch (IOException | RuntimeException exception) {
                    LoggerFactory.getLogger("TagGroupLoader").error("Couldn't read tag list {}", tag, exception);
                }
            }
        });
        Map<class_2960, Collection<T>> tags = new HashMap<>();
        for (class_2960 tag : entries.keySet()) {
            Set<T> values = new LinkedHashSet<>();
            resolve(tag, entries, new HashSet<>(), values);
            tags.put(tag, List.copyOf(values));
        }
        return tags;
    }

    // Ids that the registry lacks, unknown tags and repeated includes add nothing.
    private void resolve(class_2960 tag, Map<class_2960, List<String>> entries, Set<class_2960> seen, Set<T> values) {
        if (!seen.add(tag)) return;
        // An id the registry lacks is skipped here, where Minecraft, for a required entry, logs an
        // error and loads no part of that tag.
        for (String entry : entries.getOrDefault(tag, List.of())) {
            if (entry.startsWith("#")) resolve(class_2960.method_60654(entry.substring(1)), entries, seen, values);
            else registryGetter.apply(class_2960.method_60654(entry)).ifPresent(values::add);
        }
    }
}

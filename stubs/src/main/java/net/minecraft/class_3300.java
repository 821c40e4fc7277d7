// Stand-in for Minecraft's ResourceManager.
package net.minecraft;

import java.io.*;
import java.util.*;

public class class_3300 {
    private final class_3264 type;
    private final List<class_3268> packs;

    public class_3300(class_3264 type, List<class_3268> packs) {
        this.type = type;
        this.packs = List.copyOf(packs);
    }

    public Optional<class_3298> method_14486(class_2960 id) {
        for (int i = packs.size() - 1; i >= 0; i--) {
            class_3298 resource = resource(packs.get(i), id);
            if (resource != null) return Optional.of(resource);
        }
        return Optional.empty();
    }

    public class_3298 getResourceOrThrow(class_2960 id) throws FileNotFoundException {
        return method_14486(id).orElseThrow(() -> new FileNotFoundException(id.toString()));
    }

    // Every file under prefix in every namespace, each with its resources from the bottom pack up.
    public Map<class_2960, List<class_3298>> findAllResources(String prefix) {
        // No path filter is taken in this stub; Minecraft's findAllResources also takes a
        // predicate on the ids.
        Map<class_2960, List<class_3298>> found = new TreeMap<>();
        for (class_3268 pack : packs)
            for (String namespace : pack.namespaces(type))
                pack.method_14408(type, namespace, prefix, (id, input) -> found.computeIfAbsent(id, ignored -> new ArrayList<>()).add(resource(pack, id)));
        return found;
    }

    private class_3298 resource(class_3268 pack, class_2960 id) {
        class_7367<InputStream> input = pack.open(type, id);
        if (input == null) return null;
        class_7367<InputStream> metadata = pack.open(type, id.method_48331(".mcmeta"));
        return new class_3298(input, () -> metadata == null ? class_7368.field_38688 : class_7368.read(metadata.get()));
    }
}

// Stand-in for Minecraft's Registry.
package net.minecraft;

import java.util.*;

public class class_2378<T> {
    private final Map<class_2960, T> values = new LinkedHashMap<>();
    private final Map<T, class_6880.class_6883<T>> entries = new IdentityHashMap<>();
    private final class_2960 defaultId;
    private boolean frozen;

    // A registry with a default id answers that id's value for a missing id, as the item registry answers AIR.
    public class_2378(class_2960 defaultId) { this.defaultId = defaultId; }

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        if (registry.frozen) throw new IllegalStateException("Registry is already frozen (trying to add key " + id + ")");
        if (registry.values.putIfAbsent(id, value) != null) throw new IllegalStateException("Adding duplicate key '" + id + "' to registry");
        registry.entries.put(value, new class_6880.class_6883<>(id, value));
        return value;
    }

    public boolean method_10250(class_2960 id) { return values.containsKey(id); }

    public T method_10223(class_2960 id) {
        T value = values.get(id);
        return value != null || defaultId == null ? value : values.get(defaultId);
    }

    public class_2960 method_10221(T value) {
        class_6880.class_6883<T> entry = entries.get(value);
        return entry != null ? entry.id() : defaultId;
    }

    public class_6880.class_6883<T> entry(T value) { return entries.get(value); }

    public Set<class_2960> ids() { return values.keySet(); }

    public void freeze() { frozen = true; }

    // Binds the tags of a server data load: each entry is in exactly the tags that list it.
    public void bindTags(Map<class_2960, ? extends Collection<T>> tags) {
        entries.values().forEach(entry -> entry.tags.clear());
        tags.forEach((tag, members) -> members.forEach(member -> entries.get(member).tags.add(tag)));
    }
}

// Stand-in for Minecraft's RegistryEntry, and its Reference.
package net.minecraft;

import java.util.*;

public interface class_6880<T> {
    T comp_349();

    boolean method_40220(class_6862<T> tag);

    final class class_6883<T> implements class_6880<T> {
        private final class_2960 id;
        private final T value;
        final Set<class_2960> tags = new HashSet<>();

        public class_6883(class_2960 id, T value) {
            this.id = id;
            this.value = value;
        }

        public class_2960 id() { return id; }

        @Override public T comp_349() { return value; }

        /**
         * Compares only the tag id; Minecraft also matches its registry.
         */
        @Override public boolean method_40220(class_6862<T> tag) { return tags.contains(tag.id()); }
    }
}

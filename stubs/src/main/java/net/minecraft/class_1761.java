// Stand-in for Minecraft's ItemGroup.
package net.minecraft;

import java.util.*;
import java.util.function.Supplier;

public final class class_1761 {
    private final class_2561 displayName;
    private final Supplier<class_1799> icon;
    private final class_7914 collector;

    private class_1761(class_2561 displayName, Supplier<class_1799> icon, class_7914 collector) {
        this.displayName = displayName;
        this.icon = icon;
        this.collector = collector;
    }

    public class_2561 displayName() { return displayName; }

    /**
     * Calls the supplier on each call in this stub, unlike the game, which builds the icon once
     * and keeps it.
     */
    public class_1799 icon() { return icon.get(); }

    /**
     * Runs the collector afresh on each call, so the list is rebuilt every time.
     */
    public List<class_1792> entries() {
        List<class_1792> entries = new ArrayList<>();
        collector.accept(null, entries::add);
        return entries;
    }

    public static final class class_7913 {
        private class_2561 displayName = class_2561.method_43470("");
        private Supplier<class_1799> icon = () -> new class_1799(class_1802.field_8162);
        private class_7914 collector = (context, entries) -> {};

        public class_7913 method_47321(class_2561 displayName) { this.displayName = displayName; return this; }

        public class_7913 method_47320(Supplier<class_1799> icon) { this.icon = icon; return this; }

        public class_7913 method_47317(class_7914 collector) { this.collector = collector; return this; }

        public class_1761 method_47324() { return new class_1761(displayName, icon, collector); }
    }

    // The game's display context is not stood in, so collectors are given null.
    @FunctionalInterface
    public interface class_7914 {
        void accept(Object context, class_7704 entries);
    }

    @FunctionalInterface
    public interface class_7704 {
        void method_45421(class_1792 item);
    }
}

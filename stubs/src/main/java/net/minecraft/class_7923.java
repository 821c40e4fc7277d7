// Stand-in for Minecraft's Registries.
package net.minecraft;

public final class class_7923 {
    public static final class_2378<class_1792> field_41178 = new class_2378<>(class_2960.method_60656("air"));
    public static final class_2378<class_1761> field_44687 = new class_2378<>(null);
    public static final class_2378<class_1741> field_48976 = new class_2378<>(null);

    /**
     * Freezes only these; Minecraft freezes every registry.
     */
    public static void method_47491() {
        field_41178.freeze();
        field_44687.freeze();
        field_48976.freeze();
    }
}

// Stand-in for Minecraft's ShapedRecipe.
package net.minecraft;

import java.util.stream.*;

/**
 * Implements no recipe interface and cannot match or craft, unlike the game's ShapedRecipe, which
 * is a CraftingRecipe.
 */
public class class_1869 {
    private final String group;
    private final class_7710 category;
    private final class_8957 raw;
    private final class_1799 result;
    private final boolean showNotification;

    public class_1869(String group, class_7710 category, class_8957 raw, class_1799 result) { this(group, category, raw, result, true); }

    public class_1869(String group, class_7710 category, class_8957 raw, class_1799 result, boolean showNotification) {
        this.group = group;
        this.category = category;
        this.raw = raw;
        this.result = result;
        this.showNotification = showNotification;
    }

    public class_1799 method_8110(class_7225.class_7874 lookup) { return result; }

    public class_2371<class_1856> method_8117() { return raw.ingredients; }

    public int method_8150() { return raw.width; }

    public int method_8158() { return raw.height; }

    public String method_8112() { return group; }

    public class_7710 method_45441() { return category; }

    public boolean method_49188() { return showNotification; }

    @Override public String toString() {
        return "shaped [" + IntStream.range(0, raw.height).mapToObj(row -> raw.ingredients.subList(row * raw.width, (row + 1) * raw.width).stream()
                .map(String::valueOf).collect(Collectors.joining(", "))).collect(Collectors.joining(" | ")) + "] -> " + result;
    }
}

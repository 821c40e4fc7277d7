// Stand-in for Minecraft's ShapelessRecipe.
package net.minecraft;

public class class_1867 {
    private final class_1799 result;
    private final class_2371<class_1856> ingredients;

    /**
     * Group and category are ignored here, unlike Minecraft.
     */
    public class_1867(String group, class_7710 category, class_1799 result, class_2371<class_1856> ingredients) {
        this.result = result;
        this.ingredients = ingredients;
    }

    @Override public String toString() { return "shapeless " + ingredients + " -> " + result; }
}

// Stand-in for Minecraft's RawShapedRecipe.
package net.minecraft;

import java.util.*;

public final class class_8957 {
    final int width;
    final int height;
    final class_2371<class_1856> ingredients;

    /**
     * Drops the data argument, which Minecraft keeps.
     */
    public class_8957(int width, int height, class_2371<class_1856> ingredients, Optional<?> data) {
        this.width = width;
        this.height = height;
        this.ingredients = ingredients;
    }

    // A space is an empty slot; every other symbol must be in the key, and all rows as wide as the first.
    public static class_8957 method_55086(Map<Character, class_1856> key, String... pattern) {
        int width = pattern[0].length();
        class_2371<class_1856> ingredients = class_2371.method_10213(width * pattern.length, class_1856.field_9017);
        for (int row = 0; row < pattern.length; row++) {
            if (pattern[row].length() != width) throw new IllegalArgumentException("Pattern rows must be the same width");
            for (int column = 0; column < width; column++) {
                char symbol = pattern[row].charAt(column);
                if (symbol == ' ') continue;
                if (!key.containsKey(symbol)) throw new IllegalArgumentException("Pattern uses '" + symbol + "', which the key does not define");
                ingredients.set(row * width + column, key.get(symbol));
            }
        }
        return new class_8957(width, pattern.length, ingredients, Optional.empty());
    }
}

// Stand-in for Minecraft's Language.
package net.minecraft;

import java.util.Map;

/**
 * Static here, unlike the game's Language, which is an abstract class reached through getInstance.
 */
public final class class_2477 {
    private static volatile Map<String, String> translations = Map.of();

    public static void load(Map<String, String> loaded) { translations = Map.copyOf(loaded); }

    public static String get(String key, String fallback) { return translations.getOrDefault(key, fallback); }
}

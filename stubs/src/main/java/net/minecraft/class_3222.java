// Stand-in for Minecraft's ServerPlayerEntity.
package net.minecraft;

import java.util.*;
import net.minecraft.server.MinecraftServer;

public class class_3222 {
    private final MinecraftServer server;
    private final Set<class_2960> unlocked = new HashSet<>();
    public final List<Map.Entry<class_8710.class_9154<?>, byte[]>> outbox = new ArrayList<>();

    public class_3222(MinecraftServer server) { this.server = server; }

    // Answers how many recipes were new to this player.
    public int method_7254(Collection<class_8786<?>> recipes) {
        // Unlocks are only stored and printed here; Minecraft also tells the client.
        System.out.println("Player unlocks " + recipes.size() + " recipes:");
        recipes.forEach(recipe -> System.out.println("  " + recipe));
        return (int) recipes.stream().filter(recipe -> unlocked.add(recipe.comp_1932())).count();
    }

    public MinecraftServer method_5682() { return server; }
}

// Stand-in for the game's start: entrypoints, registries' bootstrap, client resources and one singleplayer session.
package net.minecraft.client.main;

import java.nio.file.Path;
import java.util.*;
import java.util.stream.Collectors;
import net.fabricmc.api.*;
import net.fabricmc.fabric.api.client.networking.v1.*;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.api.*;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;

public final class Main {
    // Arguments: --datapack DIR (any number) and --output DIR for the atlas sprites; the launcher put the mods on the class path.
    public static void main(String[] args) throws Exception {
        List<Path> datapacks = new ArrayList<>();
        Path output = Path.of("run", "atlas");
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--datapack")) datapacks.add(Path.of(args[++i]));
            if (args[i].equals("--output")) output = Path.of(args[++i]);
        }
        Collection<ModContainer> mods = FabricLoader.getInstance().getAllMods();
        System.out.println("Mods: " + mods.stream().map(mod -> mod.getMetadata().getId()).collect(Collectors.joining(", ")));
        for (String key : List.of("main", "client"))
            for (ModContainer mod : mods)
                for (String name : mod.entrypoints(key)) {
                    // Fabric also accepts Class::member entrypoint names; here each must be a
                    // class with a no-argument constructor.
                    Object entrypoint = Class.forName(name, true, Main.class.getClassLoader()).getDeclaredConstructor().newInstance();
                    if (entrypoint instanceof ModInitializer initializer) initializer.onInitialize();
                    else ((ClientModInitializer) entrypoint).onInitializeClient();
                }
        // Reading a field of Items registers the vanilla items; then the registries freeze.
        System.out.println("Vanilla items registered, air is " + class_7923.field_41178.method_10221(class_1802.field_8162));
        class_7923.method_47491();
        System.out.println("Registries frozen with " + class_7923.field_41178.ids().size() + " items");

        class_310 client = new class_310(output);
        client.method_1513();
        MinecraftServer server = new MinecraftServer(datapacks);
        server.loadData(false);
        printRecipes(server);
        for (class_2960 id : class_7923.field_44687.ids()) {
            class_1761 group = class_7923.field_44687.method_10223(id);
            System.out.println("Creative tab " + id + " \"" + group.displayName().getString() + "\", icon " + group.icon().method_7909().method_7848().getString()
                    + ": " + group.entries().stream().map(item -> item.method_7848().getString()).collect(Collectors.joining(", ")));
        }
        class_3222 player = new class_3222(server);
        server.method_3760().method_14571().add(player);
        System.out.println("Player joins");
        // The packet sender is null here; Fabric passes the player's sender.
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_3244(player), null, server);
        deliver(player, client);
        System.out.println("/reload");
        server.loadData(true);
        printRecipes(server);
        deliver(player, client);
        System.out.println("Player leaves");
        // Fabric passes the client's network handler; here it is null.
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(null, client);
    }

    private static void printRecipes(MinecraftServer server) {
        System.out.println("Server recipes:");
        server.method_3772().method_8126().forEach(recipe -> System.out.println("  " + recipe));
    }

    // Hands each payload sent to the player to the client, whose turn follows.
    private static void deliver(class_3222 player, class_310 client) {
        for (Map.Entry<class_8710.class_9154<?>, byte[]> packet : player.outbox) {
            System.out.println("Payload sent " + packet.getKey().id() + " (" + packet.getValue().length + " bytes)");
            int reloads = client.reloads();
            class_8710 payload = ClientPlayNetworking.receive(client, packet.getKey(), packet.getValue());
            client.runTasks();
            System.out.println("Client received " + payload + ": " + (client.reloads() > reloads ? "reloaded" : "not reloaded"));
        }
        player.outbox.clear();
    }
}

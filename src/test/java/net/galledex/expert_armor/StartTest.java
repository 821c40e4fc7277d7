/*
 * Runs the whole mod once, as a user would, and checks the printed log and the written sprite
 * files. start() writes a test mod and a datapack into one temp folder, launches a child JVM on
 * the Fabric launcher with both, and stores its combined output in a static field. Each test then
 * reads that same output. part() cuts the log between two markers, so a check applies only to one
 * phase, for example between "Player joins" and "Payload sent". Since every test reads a single
 * shared run, the order in which the tests run does not change any result.
 */
package net.galledex.expert_armor;

import static net.galledex.expert_armor.TestMod.recipe;
import static net.galledex.expert_armor.TestMod.write;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.nio.file.*;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

/**
 * One run of the start as a user runs it: the launcher with both mixins, on the vanilla content, a
 * test mod and a datapack.
 */
class StartTest {
    @TempDir static Path folder;
    /**
     * Filled once in start() and only read afterwards.
     */
    static String out;

    @BeforeAll
    static void start() throws Exception {
        // Both steel recipes use ingots whose path strips to steel, so moda:steel and modb:steel
        // share the key moda:steel, which is first in sorted order; only a generated/moda plate is
        // expected.
        Path mod = write(folder.resolve("testmod"), "fabric.mod.json", "{'id':'testmod','entrypoints':{'main':['net.galledex.expert_armor.TestMod']}}",
                "data/moda/recipe/steel_helmet.json", recipe("moda:steel_helmet", "moda:steel_ingot", "XXX", "X X"),
                "data/modb/recipe/steel_boots.json", recipe("modb:steel_boots", "modb:steel_ingot", "X X", "X X"),
                "assets/moda/lang/en_us.json", "{'item.moda.steel_ingot':'Steel Ingot'}",
                "assets/expert_armor/models/item/gold_plate.json", "{'parent':'item/handheld'}");
        // Marks a single pixel at (3, 4) so that plateSpritesWritten can tell the shipped texture
        // apart in the atlas output.
        BufferedImage shipped = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
        shipped.setRGB(3, 4, 0xFF123456);
        Files.createDirectories(mod.resolve("assets/expert_armor/textures/item/generated/moda"));
        ImageIO.write(shipped, "png", mod.resolve("assets/expert_armor/textures/item/generated/moda/steel_plate.png").toFile());
        // The first diamond recipe by id names the diamond source that the server sends and crafts the plate.
        Path datapack = write(folder.resolve("datapack"), "data/minecraft/recipe/diamond_boots.json", recipe("diamond_boots", "diamond_block", "X X", "X X"),
                "data/dp/recipe/oak_boots.json", recipe("iron_boots", "oak_log", "X X", "X X"),
                "data/dp/recipe/poppy_boots.json", recipe("leather_boots", "poppy", "X X", "X X"),
                "data/dp/recipe/plated_helmet.json", recipe("iron_helmet", "expert_armor:iron_plate", "XXX", "X X"));
        // The child reuses this JVM's java binary and class path; redirectErrorStream sends stderr
        // into the same stream, so errors show up in the log that the assertions search.
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp", System.getProperty("java.class.path"),
                "net.fabricmc.loader.impl.launch.Launcher", mod.toString(), "--datapack", datapack.toString(), "--output", folder.resolve("atlas").toString())
                .redirectErrorStream(true).start();
        // Reading every byte before waitFor drains the pipe, so the child never blocks on a full
        // output buffer.
        out = new String(process.getInputStream().readAllBytes());
        // A nonzero exit fails the class setup, with the full log as the failure message.
        assertEquals(0, process.waitFor(), out);
    }

    // The output from the first line holding from up to the next holding to.
    static String part(String from, String to) {
        // The search for to starts at the position of from, so to must come after it; a missing
        // marker makes indexOf return -1, and substring then throws.
        return out.substring(out.indexOf(from), out.indexOf(to, out.indexOf(from)));
    }

    static void has(String text, String... parts) {
        // Each missing part fails on its own and prints the searched text.
        for (String part : parts) assertTrue(text.contains(part), part + " is not in\n" + text);
    }

    @Test
    void platesRegisteredWhenRegistriesFreeze() {
        // Searching only between these markers shows that the six plates are registered before the
        // registries freeze.
        has(part("Vanilla items registered", "Registries frozen"), "Registered 6 shared plates");
        // The trailing space stops an id from matching a longer id that begins with it.
        has(out, "item expert_armor:iron_plate ", "expert_armor:diamond_inlay ", "expert_armor:leather_panel ", "expert_armor:generated/moda/steel_plate ");
        assertFalse(out.contains("generated/modb"));
    }

    @Test
    void plateNamesAndCreativeTab() {
        // The six names listed here match the six registered plates.
        has(out, "Creative tab expert_armor:expert \"Expert Armor\", icon Diamond Inlay: Diamond Inlay, Gold Plate, Iron Plate, Leather Panel, Steel Plate, Turtle Scute Lamella");
    }

    @Test
    void armorRecipesRewrittenAndSkipsLogged() {
        // Pattern rows are split by "|" and empty slots print as "-". For the helmet's XXX / X X
        // pattern, the top row's two end slots become iron plates. The modb boots take the moda
        // steel plate.
        has(part("Server recipes:", "Creative tab"), "minecraft:iron_helmet: shaped [expert_armor:iron_plate, minecraft:iron_ingot, expert_armor:iron_plate | minecraft:iron_ingot, -,",
                "modb:steel_boots: shaped [expert_armor:generated/moda/steel_plate, -, expert_armor:generated/moda/steel_plate | modb:steel_ingot,");
        // Each skipped recipe is logged with its id and the reason it was skipped.
        has(out, "recipe dp:oak_boots: no registered plate for this crafting ingredient", "recipe dp:poppy_boots: no repeated base ingredient",
                "recipe dp:plated_helmet: component-sensitive ingredient or recipe already uses Expert Armor plates");
    }

    @Test
    void plateAndUnpackRecipesUnlockedOnJoinAndReload() {
        // The same plate and unpack recipes must appear in both the join phase and the reload
        // phase; one plate unpacks into 4 ingots.
        for (String unlocked : List.of(part("Player joins", "Payload sent"), part("/reload", "Player leaves")))
            has(unlocked, "expert_armor:plates/iron_plate: shaped [minecraft:iron_ingot, -, minecraft:iron_ingot | -, -, - |", "expert_armor:unpack/iron_plate: shapeless [expert_armor:iron_plate] -> 4 minecraft:iron_ingot");
    }

    @Test
    void sourcesPayloadAcceptedOnceAndClearedOnDisconnect() {
        // While the server sends diamond_block as the diamond source, the client reloads and the
        // plate's name becomes "Block of Diamond Inlay".
        has(part("Payload sent", "/reload"), "\"minecraft:diamond\":{\"item\":\"minecraft:diamond_block\"}", "}]: reloaded", "\"Block of Diamond Inlay\"");
        has(out, "expert_armor:plates/diamond_inlay: shaped [minecraft:diamond_block,");
        // After /reload the same sources arrive again, so acceptServerSources returns false and
        // the client reports that it did not reload.
        has(part("/reload", "Player leaves"), "}]: not reloaded");
        // After the player leaves, the client sources are cleared, resources reload, and the plain
        // name comes back.
        has(out.substring(out.indexOf("Player leaves")), "Client: reloading", "\"Diamond Inlay\"");
    }

    @Test
    void plateSpritesWritten() throws Exception {
        Path atlas = folder.resolve("atlas/expert_armor/item");
        for (String sprite : List.of("iron_plate", "gold_plate", "diamond_inlay", "leather_panel", "turtle_scute_lamella"))
            assertEquals(16, ImageIO.read(atlas.resolve(sprite + ".png").toFile()).getHeight(), sprite);
        // The steel sprite keeps the marked pixel, so the texture the mod shipped is used as it
        // is.
        assertEquals(0xFF123456, ImageIO.read(atlas.resolve("generated/moda/steel_plate.png").toFile()).getRGB(3, 4));
    }

    @Test
    void generatedModelsForPlatesWithoutTheirOwn() {
        // Iron has no model of its own, so it gets a generated one; gold keeps the handheld parent
        // that the test mod ships.
        has(out, "item expert_armor:iron_plate \"Iron Plate\": parent minecraft:item/generated, layer0 expert_armor:item/iron_plate", "gold_plate \"Gold Plate\": parent item/handheld");
    }
}

// Stand-in for Minecraft's MinecraftClient.
package net.minecraft;

import com.google.gson.*;
import com.mojang.serialization.JsonOps;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.function.Function;
import net.fabricmc.fabric.api.client.model.loading.v1.*;
import net.fabricmc.fabric.api.client.rendering.v1.AtlasSourceTypeRegistry;
import net.fabricmc.loader.api.FabricLoader;

public class class_310 {
    private final Path output;
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private int reloads;

    // Sprites of the blocks atlas are written under output.
    public class_310(Path output) { this.output = output; }

    /**
     * Tasks only queue here until runTasks drains them, even when called from the client's own
     * thread; Minecraft's client runs a task at once when it is already on its thread.
     */
    public void execute(Runnable task) { tasks.add(task); }

    public void runTasks() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
    }

    public int reloads() { return reloads; }

    // The game's bundled assets, then every mod's assets, the top pack winning.
    public void method_1513() {
        // The reload runs at once on the caller's thread and returns nothing in this stub;
        // Minecraft's reloadResources is asynchronous and returns a future.
        reloads++;
        System.out.println("Client: reloading resources");
        List<class_3268> packs = new ArrayList<>(List.of(class_3286.method_45287()));
        FabricLoader.getInstance().getAllMods().forEach(mod -> packs.add(new class_3268(mod.root(), null)));
        class_3300 resources = new class_3300(class_3264.field_14188, packs);
        try {
            Map<String, String> language = new HashMap<>();
            for (Map.Entry<class_2960, List<class_3298>> file : resources.findAllResources("lang").entrySet())
                if (file.getKey().method_12832().equals("lang/en_us.json"))
                    for (class_3298 stacked : file.getValue()) json(stacked).entrySet().forEach(entry -> language.put(entry.getKey(), entry.getValue().getAsString()));
            class_2477.load(language);
            // Sprites are written to disk as PNG files here instead of being stitched into one
            // atlas texture as in Minecraft.
            stitchBlocksAtlas(resources);
            loadItemModels(resources);
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        } finally {
            packs.forEach(class_3268::close);
        }
    }

    private static JsonObject json(class_3298 file) throws IOException {
        try (Reader reader = file.method_43039()) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    // Sources whose type is registered are made from their JSON; each sprite they add is written as a PNG.
    private void stitchBlocksAtlas(class_3300 resources) throws IOException {
        Map<class_2960, Function<class_8684, class_7764>> regions = new LinkedHashMap<>();
        for (class_3298 file : resources.findAllResources("atlases").getOrDefault(class_2960.method_60656("atlases/blocks.json"), List.of()))
            for (JsonElement source : json(file).getAsJsonArray("sources")) {
                class_7951 type = AtlasSourceTypeRegistry.get(class_2960.method_60654(source.getAsJsonObject().get("type").getAsString()));
                if (type != null) type.codec().decode(JsonOps.INSTANCE, source).getOrThrow().method_47673(resources, regions::put);
            }
        int written = 0;
        for (Map.Entry<class_2960, Function<class_8684, class_7764>> region : regions.entrySet()) {
            class_7764 sprite = region.getValue().apply(new class_8684());
            if (sprite == null) continue;
            Path file = output.resolve(region.getKey().method_12836()).resolve(region.getKey().method_12832() + ".png");
            Files.createDirectories(file.getParent());
            try (class_1011 image = sprite.image()) {
                image.writePng(file);
                System.out.println("  sprite " + region.getKey() + ": " + image.method_4307() + "x" + image.method_4323() + ", frames " + sprite.dimensions().comp_1049() + "x" + sprite.dimensions().comp_1050());
            }
            written++;
        }
        System.out.println("Client: " + written + " atlas sprites written to " + output.toAbsolutePath());
    }

    // Every item's model: the plugins' resolvers first, else models/item/<path>.json; mods' items are shown with their names.
    private void loadItemModels(class_3300 resources) throws IOException {
        var resolvers = PreparableModelLoadingPlugin.load(resources).invoker();
        for (class_2960 item : class_7923.field_41178.ids()) {
            class_2960 id = item.method_45138("item/");
            class_793 model = resolvers.resolveModel(() -> id);
            Optional<class_3298> file = model != null ? Optional.empty() : resources.method_14486(id.method_45138("models/").method_48331(".json"));
            if (file.isPresent())
                try (InputStream input = file.get().method_14482()) {
                    model = class_793.method_3430(new String(input.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8));
                }
            if (!item.method_12836().equals("minecraft")) System.out.println("  item " + item + " \"" + class_7923.field_41178.method_10223(item).method_7848().getString() + "\": "
                    + (model == null ? "no model" : "parent " + model.parent() + ", layer0 " + model.textures().get("layer0")));
        }
    }
}

// Stand-in for Minecraft's MinecraftServer.
package net.minecraft.server;

import com.google.gson.*;
import java.io.*;
import java.nio.file.Path;
import java.util.*;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.loader.api.*;
import net.minecraft.*;
import org.slf4j.LoggerFactory;

public class MinecraftServer {
    private final List<Path> datapacks;
    private final class_3324 players = new class_3324();
    private class_1863 recipes;

    public MinecraftServer(List<Path> datapacks) { this.datapacks = datapacks; }

    public class_3324 method_3760() { return players; }

    public class_1863 method_3772() { return recipes; }

    // The vanilla pack, then every mod's data, then each datapack: item tags are bound first, then recipes load.
    // A reload fires END_DATA_PACK_RELOAD once the new data is in place.
    public void loadData(boolean reload) throws IOException {
        List<class_3268> packs = new ArrayList<>(List.of(class_3286.method_45287()));
        for (ModContainer mod : FabricLoader.getInstance().getAllMods()) packs.add(new class_3268(mod.root(), null));
        for (Path datapack : datapacks) packs.add(class_3268.open(datapack));
        try {
            class_3300 resources = new class_3300(class_3264.field_14190, packs);
            // Only item tags are bound; Minecraft binds tags for every registry.
            class_7923.field_41178.bindTags(new class_3503<class_1792>(id -> class_7923.field_41178.method_10250(id)
                    ? Optional.of(class_7923.field_41178.method_10223(id)) : Optional.empty(), "tags/item").method_33176(resources));
            Map<class_2960, JsonElement> files = new TreeMap<>();
            resources.findAllResources("recipe").forEach((file, stack) -> {
                String path = file.method_12832();
                if (!path.endsWith(".json")) return;
                try (Reader reader = stack.get(stack.size() - 1).method_43039()) {
                    files.put(class_2960.method_60655(file.method_12836(), path.substring("recipe/".length(), path.length() - ".json".length())), JsonParser.parseReader(reader));
                } catch (IOException | RuntimeException exception) {
                    LoggerFactory.getLogger("MinecraftServer").error("Couldn't read recipe {}", file, exception);
                }
            });
            class_1863 manager = new class_1863(new class_7225.class_7874() {});
            manager.method_20705(files, resources, new class_3695() {});
            recipes = manager;
            // Fabric fires START_DATA_PACK_RELOAD first and fires this with false on failure; here
            // neither happens.
            if (reload) ServerLifecycleEvents.END_DATA_PACK_RELOAD.invoker().endDataPackReload(this, resources, true);
        } finally {
            packs.forEach(class_3268::close);
        }
    }
}

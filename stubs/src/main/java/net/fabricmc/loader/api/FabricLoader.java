// Stand-in for Fabric Loader's FabricLoader.
package net.fabricmc.loader.api;

import java.io.*;
import java.net.*;
import java.util.*;
import net.minecraft.class_3268;

public final class FabricLoader {
    private static FabricLoader instance;
    private final List<ModContainer> mods = new ArrayList<>();

    // The game's class path is the context class loader's, which the launcher sets.
    private FabricLoader() {
        try {
            // Only class path entries with a fabric.mod.json become mods here, unlike Fabric,
            // which also lists the game and Java as mods.
            for (URL descriptor : Collections.list(Thread.currentThread().getContextClassLoader().getResources("fabric.mod.json")))
                mods.add(new ModContainer(class_3268.location(descriptor)));
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        } catch (URISyntaxException exception) {
            throw new IllegalStateException(exception);
        }
    }

    public static synchronized FabricLoader getInstance() {
        if (instance == null) instance = new FabricLoader();
        return instance;
    }

    public Collection<ModContainer> getAllMods() { return Collections.unmodifiableList(mods); }
}

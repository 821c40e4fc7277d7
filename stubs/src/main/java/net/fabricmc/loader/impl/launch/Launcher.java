// Stand-in game's launcher: game, Fabric and mod classes load through Mixin's transformer, then the game starts.
package net.fabricmc.loader.impl.launch;

import com.google.gson.*;
import java.io.*;
import java.lang.reflect.*;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.*;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.*;

public final class Launcher {
    // Arguments: mod folders or jars, --datapack DIR and --output DIR (handed on to the game).
    public static void main(String[] args) throws Throwable {
        List<URL> classPath = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) classPath.add(Path.of(entry).toUri().toURL());
        for (int i = 0; i < args.length; i++) {
            if (args[i].startsWith("--")) i++;
            else classPath.add(Path.of(args[i]).toAbsolutePath().toUri().toURL());
        }
        GameClassLoader loader = new GameClassLoader(classPath.toArray(URL[]::new));
        MixinService.loader = loader;
        Thread.currentThread().setContextClassLoader(loader);
        MixinBootstrap.init();
        for (URL descriptor : Collections.list(loader.getResources("fabric.mod.json")))
            try (Reader reader = new InputStreamReader(descriptor.openStream(), StandardCharsets.UTF_8)) {
                JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                // Each mixins entry must be a string here, unlike Fabric, which also accepts an
                // object naming a config and its environment.
                if (json.has("mixins")) for (JsonElement config : json.getAsJsonArray("mixins")) Mixins.addConfiguration(config.getAsString());
            }
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        try {
            Class.forName("net.minecraft.client.main.Main", true, loader).getMethod("main", String[].class).invoke(null, (Object) args);
        } catch (InvocationTargetException exception) {
            throw exception.getCause();
        }
    }
}

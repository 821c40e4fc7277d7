// Stand-in game's child-first class loader, whose classes pass through Mixin's transformer.
package net.fabricmc.loader.impl.launch;

import java.io.*;
import java.net.*;
import java.util.List;

final class GameClassLoader extends URLClassLoader {
    // The JDK, Mixin, ASM, Gson, Guava, SLF4J and the launcher itself are shared with the launcher.
    private static final List<String> SHARED = List.of("java.", "javax.", "jdk.", "sun.", "com.sun.", "org.spongepowered.", "org.objectweb.asm.",
            "com.google.", "org.slf4j.", "net.fabricmc.loader.impl.launch.");

    GameClassLoader(URL[] classPath) { super(classPath, ClassLoader.getPlatformClassLoader()); }

    @Override protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (SHARED.stream().anyMatch(name::startsWith)) return Launcher.class.getClassLoader().loadClass(name);
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded == null) {
                byte[] bytes;
                try {
                    bytes = bytes(name);
                } catch (IOException exception) {
                    throw new ClassNotFoundException(name, exception);
                }
                if (bytes == null) throw new ClassNotFoundException(name);
                if (MixinService.transformer != null) bytes = MixinService.transformer.transformClassBytes(name, name, bytes);
                loaded = defineClass(name, bytes, 0, bytes.length);
            }
            if (resolve) resolveClass(loaded);
            return loaded;
        }
    }

    // The class file of a binary or internal name, or null when neither class path has it; Mixin reads shared ones too.
    byte[] bytes(String name) throws IOException {
        URL url = findResource(name.replace('.', '/') + ".class");
        if (url == null) url = Launcher.class.getClassLoader().getResource(name.replace('.', '/') + ".class");
        if (url == null) return null;
        try (InputStream input = url.openStream()) {
            return input.readAllBytes();
        }
    }

    boolean isLoaded(String name) { return findLoadedClass(name) != null; }
}

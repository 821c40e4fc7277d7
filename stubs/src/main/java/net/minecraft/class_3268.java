// Stand-in for Minecraft's resource packs: its bundled DefaultResourcePack, mods' and datapacks' folders or jars.
package net.minecraft;

import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.stream.Stream;

public class class_3268 implements AutoCloseable {
    private final Path root;
    private final FileSystem jar;

    // root holds data/ and assets/; a jar's file system, when given, is closed with the pack.
    public class_3268(Path root, FileSystem jar) {
        this.root = root;
        this.jar = jar;
    }

    public static class_3268 open(Path folderOrJar) throws IOException {
        if (Files.isDirectory(folderOrJar)) return new class_3268(folderOrJar, null);
        FileSystem jar = FileSystems.newFileSystem(folderOrJar);
        return new class_3268(jar.getPath("/"), jar);
    }

    // The folder or jar that holds a top-level file found on the class path at url.
    public static Path location(URL url) throws URISyntaxException {
        String text = url.toString();
        return text.startsWith("jar:") ? Path.of(URI.create(text.substring(4, text.indexOf("!/")))) : Path.of(url.toURI()).getParent();
    }

    // Every file under <type>/<namespace>/<prefix>, in path order.
    public void method_14408(class_3264 type, String namespace, String prefix, BiConsumer<class_2960, class_7367<InputStream>> consumer) {
        Path base = root.resolve(type.directory).resolve(namespace);
        if (!Files.isDirectory(base.resolve(prefix))) return;
        try (Stream<Path> paths = Files.walk(base.resolve(prefix))) {
            for (Path path : paths.filter(Files::isRegularFile).sorted().toList()) {
                consumer.accept(class_2960.method_60655(namespace, base.relativize(path).toString().replace('\\', '/')), () -> Files.newInputStream(path));
            }
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    public List<String> namespaces(class_3264 type) {
        Path folder = root.resolve(type.directory);
        if (!Files.isDirectory(folder)) return List.of();
        try (Stream<Path> paths = Files.list(folder)) {
            return paths.filter(Files::isDirectory).map(path -> path.getFileName().toString().replace("/", "")).sorted().toList();
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    public class_7367<InputStream> open(class_3264 type, class_2960 id) {
        Path path = root.resolve(type.directory).resolve(id.method_12836()).resolve(id.method_12832());
        return Files.isRegularFile(path) ? () -> Files.newInputStream(path) : null;
    }

    @Override public void close() {
        try {
            if (jar != null) jar.close();
        } catch (IOException ignored) {
            // nothing is left to read from a pack that is closed
        }
    }
}

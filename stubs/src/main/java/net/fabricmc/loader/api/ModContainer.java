// Stand-in for Fabric Loader's ModContainer.
package net.fabricmc.loader.api;

import com.google.gson.*;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import net.fabricmc.loader.api.metadata.ModMetadata;

public final class ModContainer {
    private final Path root;
    private final JsonObject json;

    // location is the folder or the jar that holds fabric.mod.json.
    public ModContainer(Path location) throws IOException {
        root = Files.isDirectory(location) ? location : FileSystems.newFileSystem(location).getPath("/");
        try (Reader reader = Files.newBufferedReader(root.resolve("fabric.mod.json"))) {
            json = JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    public Path root() { return root; }

    public Optional<Path> findPath(String file) {
        Path path = root.resolve(file);
        return Files.exists(path) ? Optional.of(path) : Optional.empty();
    }

    public ModMetadata getMetadata() { return new ModMetadata(json.get("id").getAsString()); }

    // The class names listed under one entrypoint key, such as main or client.
    public List<String> entrypoints(String key) {
        JsonObject entrypoints = json.has("entrypoints") ? json.getAsJsonObject("entrypoints") : new JsonObject();
        return entrypoints.has(key) ? entrypoints.getAsJsonArray(key).asList().stream().map(JsonElement::getAsString).toList() : List.of();
    }
}

// Stand-in for Minecraft's JsonUnbakedModel.
package net.minecraft;

import com.google.gson.*;
import java.util.*;

public final class class_793 {
    private final String parent;
    private final Map<String, String> textures = new LinkedHashMap<>();

    /**
     * Reads only parent and textures; Minecraft also reads elements and display.
     */
    private class_793(JsonObject json) {
        parent = json.has("parent") ? json.get("parent").getAsString() : null;
        if (json.has("textures")) json.getAsJsonObject("textures").entrySet().forEach(entry -> textures.put(entry.getKey(), entry.getValue().getAsString()));
    }

    public static class_793 method_3430(String json) { return new class_793(JsonParser.parseString(json).getAsJsonObject()); }

    public String parent() { return parent; }

    public Map<String, String> textures() { return textures; }
}

// Stand-in for Minecraft's AnimationResourceMetadata.
package net.minecraft;

import com.google.gson.*;
import java.util.*;
import java.util.function.BiConsumer;

public final class class_1079 {
    public static final class_3270<class_1079> field_5337 = new class_3270<>() {
        @Override public String section() { return "animation"; }

        // A frame is an index, or an object with an index and its own time.
        @Override public class_1079 fromJson(JsonObject json) {
            List<class_1080> frames = new ArrayList<>();
            if (json.has("frames")) for (JsonElement frame : json.getAsJsonArray("frames")) frames.add(frame.isJsonObject()
                    ? new class_1080(frame.getAsJsonObject().get("index").getAsInt(), frame.getAsJsonObject().has("time") ? frame.getAsJsonObject().get("time").getAsInt() : -1)
                    : new class_1080(frame.getAsInt(), -1));
            return new class_1079(frames, json.has("width") ? json.get("width").getAsInt() : -1, json.has("height") ? json.get("height").getAsInt() : -1,
                    json.has("frametime") ? json.get("frametime").getAsInt() : 1, json.has("interpolate") && json.get("interpolate").getAsBoolean());
        }
    };
    private final List<class_1080> frames;
    private final int width;
    private final int height;
    private final int frameTime;
    private final boolean interpolate;

    public class_1079(List<class_1080> frames, int width, int height, int frameTime, boolean interpolate) {
        this.frames = List.copyOf(frames);
        this.width = width;
        this.height = height;
        this.frameTime = frameTime;
        this.interpolate = interpolate;
    }

    // Without a width or height, a frame is a square of the image's shorter side.
    public class_7771 method_24143(int imageWidth, int imageHeight) {
        if (width < 0 && height < 0) return new class_7771(Math.min(imageWidth, imageHeight), Math.min(imageWidth, imageHeight));
        return new class_7771(width < 0 ? imageWidth : width, height < 0 ? imageHeight : height);
    }

    // Only the frames listed; with none listed, every frame of the image plays in order at the default time.
    public void method_33460(BiConsumer<Integer, Integer> consumer) {
        frames.forEach(frame -> consumer.accept(frame.index(), frame.time() < 0 ? frameTime : frame.time()));
    }

    public int method_4684() { return frameTime; }

    public boolean method_4685() { return interpolate; }
}

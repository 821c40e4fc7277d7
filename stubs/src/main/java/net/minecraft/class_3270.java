// Stand-in for Minecraft's resource metadata reader.
package net.minecraft;

import com.google.gson.JsonObject;

public interface class_3270<T> {
    String section();

    T fromJson(JsonObject json);
}

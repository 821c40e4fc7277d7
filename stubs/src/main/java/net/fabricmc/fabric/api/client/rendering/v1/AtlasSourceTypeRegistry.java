// Stand-in for Fabric API's AtlasSourceTypeRegistry.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.*;
import net.minecraft.*;

public final class AtlasSourceTypeRegistry {
    private static final Map<class_2960, class_7951> TYPES = new HashMap<>();

    public static void register(class_2960 id, class_7951 type) {
        if (TYPES.putIfAbsent(id, type) != null) throw new IllegalArgumentException("Atlas source type " + id + " is already registered");
    }

    public static class_7951 get(class_2960 id) { return TYPES.get(id); }
}

// Stand-in for Fabric API's PayloadTypeRegistry.
package net.fabricmc.fabric.api.networking.v1;

import java.util.*;
import net.minecraft.*;

public final class PayloadTypeRegistry<B> {
    private static final PayloadTypeRegistry<class_9129> PLAY_S2C = new PayloadTypeRegistry<>();
    private final Map<class_8710.class_9154<?>, class_9139<? super B, ?>> codecs = new HashMap<>();

    public static PayloadTypeRegistry<class_9129> playS2C() { return PLAY_S2C; }

    /**
     * Returns nothing in this stub, unlike Fabric, whose register returns the registered payload
     * type.
     */
    public <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<? super B, T> codec) {
        if (codecs.putIfAbsent(id, codec) != null) throw new IllegalArgumentException("Payload type " + id.id() + " is already registered");
    }

    // Refuses an id that was never registered, as the game refuses to send it.
    @SuppressWarnings("unchecked")
    public <T extends class_8710> class_9139<B, T> get(class_8710.class_9154<?> id) {
        if (!codecs.containsKey(id)) throw new IllegalArgumentException("Payload type " + id.id() + " is not registered");
        return (class_9139<B, T>) codecs.get(id);
    }
}

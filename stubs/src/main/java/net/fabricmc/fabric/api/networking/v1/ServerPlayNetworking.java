// Stand-in for Fabric API's ServerPlayNetworking.
package net.fabricmc.fabric.api.networking.v1;

import java.util.Map;
import net.minecraft.*;

public final class ServerPlayNetworking {
    /**
     * Appends the encoded bytes to the player's outbox instead of sending them over a connection.
     */
    public static void send(class_3222 player, class_8710 payload) {
        class_9129 buf = new class_9129();
        PayloadTypeRegistry.playS2C().get(payload.method_56479()).encode(buf, payload);
        player.outbox.add(Map.entry(payload.method_56479(), buf.toByteArray()));
    }
}

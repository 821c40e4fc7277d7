// Stand-in for Fabric API's ClientPlayNetworking.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.*;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.*;

public final class ClientPlayNetworking {
    private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(id, handler) == null;
    }

    // Decoded with the same codec the server encoded with; a payload without a receiver is dropped.
    @SuppressWarnings("unchecked")
    public static class_8710 receive(class_310 client, class_8710.class_9154<?> id, byte[] bytes) {
        // Decodes and handles the payload at once on the calling thread, unlike Fabric, which runs
        // play payload handlers on the client thread.
        class_8710 payload = PayloadTypeRegistry.playS2C().get(id).decode(new class_9129(bytes));
        PlayPayloadHandler<class_8710> handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(id);
        if (handler != null) handler.receive(payload, () -> client);
        return payload;
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    @FunctionalInterface
    public interface Context {
        class_310 client();
    }
}

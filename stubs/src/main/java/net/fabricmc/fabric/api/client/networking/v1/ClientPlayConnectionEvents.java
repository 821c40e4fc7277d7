// Stand-in for Fabric API's ClientPlayConnectionEvents.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;

public final class ClientPlayConnectionEvents {
    public static final Event<Disconnect> DISCONNECT = new Event<>(listeners -> (handler, client) ->
            listeners.forEach(listener -> listener.onPlayDisconnect(handler, client)));

    @FunctionalInterface
    public interface Disconnect {
        /**
         * The handler is any Object in this stub, not Fabric's client network handler type.
         */
        void onPlayDisconnect(Object handler, class_310 client);
    }
}

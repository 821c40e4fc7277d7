// Stand-in for Fabric API's ModelLoadingPlugin.
package net.fabricmc.fabric.api.client.model.loading.v1;

import net.fabricmc.fabric.api.event.Event;

public interface ModelLoadingPlugin {
    interface Context {
        Event<ModelResolver> resolveModel();
    }
}

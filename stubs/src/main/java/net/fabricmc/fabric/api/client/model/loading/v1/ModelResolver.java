// Stand-in for Fabric API's ModelResolver.
package net.fabricmc.fabric.api.client.model.loading.v1;

import net.minecraft.*;

@FunctionalInterface
public interface ModelResolver {
    class_793 resolveModel(Context context);

    /**
     * Offers only id, unlike Fabric API's Context, which also has getOrLoadModel and loader.
     */
    @FunctionalInterface
    interface Context {
        class_2960 id();
    }
}

// Stand-in for Fabric API's PreparableModelLoadingPlugin.
package net.fabricmc.fabric.api.client.model.loading.v1;

import java.util.*;
import java.util.concurrent.*;
import java.util.function.BiConsumer;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_3300;

@FunctionalInterface
public interface PreparableModelLoadingPlugin<T> {
    List<BiConsumer<class_3300, ModelLoadingPlugin.Context>> PLUGINS = new ArrayList<>();

    void onInitializeModelLoader(T data, ModelLoadingPlugin.Context pluginContext);

    static <T> void register(DataLoader<T> loader, PreparableModelLoadingPlugin<T> plugin) {
        // Loads on the calling thread and waits for the result, unlike Fabric, which runs data
        // loaders in the background.
        PLUGINS.add((resources, context) -> plugin.onInitializeModelLoader(loader.load(resources, Runnable::run).join(), context));
    }

    // Each model load: every plugin's data is loaded and the plugin initialised; the first non-null resolver answer wins.
    static Event<ModelResolver> load(class_3300 resources) {
        Event<ModelResolver> resolvers = new Event<>(listeners -> context ->
                listeners.stream().map(resolver -> resolver.resolveModel(context)).filter(Objects::nonNull).findFirst().orElse(null));
        PLUGINS.forEach(plugin -> plugin.accept(resources, () -> resolvers));
        return resolvers;
    }

    @FunctionalInterface
    interface DataLoader<T> {
        CompletableFuture<T> load(class_3300 resourceManager, Executor executor);
    }
}

/*
 * Wires the client side to the server's plate data and to the texture atlas. Each received
 * PlateSourcesPayload is handed to MaterialSources.acceptServerSources, and method_1513 runs only
 * when that returns true. A disconnect clears those sources and also runs method_1513, so the
 * client falls back to its own data. It registers PlateAtlasSource.TYPE as an atlas source type
 * and a model loading plugin whose model ids are the PlateAtlasSource.sprite names.
 */
package net.galledex.expert_armor.client;

import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.model.loading.v1.PreparableModelLoadingPlugin;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.AtlasSourceTypeRegistry;
import net.minecraft.class_2960;
import net.minecraft.class_793;
import net.galledex.expert_armor.Initialise;
import net.galledex.expert_armor.item.ExpertArmor;
import net.galledex.expert_armor.item.MaterialSources;
import net.galledex.expert_armor.network.PlateSourcesPayload;

public class ExpertArmorClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // The handler body is queued through context.client().execute, so the source update and
        // method_1513 run as one task on the client executor.
        ClientPlayNetworking.registerGlobalReceiver(PlateSourcesPayload.ID, (payload, context) ->
                context.client().execute(() -> {
                    // A false result leaves everything as it is and skips method_1513.
                    if (MaterialSources.acceptServerSources(payload.json()))
                        context.client().method_1513();
                }));
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            // Clearing here keeps one server's sources from carrying over to the next world or
            // server.
            MaterialSources.clearClientSources();
            client.method_1513();
        });
        // The id "expert_armor:plates" is the type name under which PlateAtlasSource.TYPE is
        // registered.
        AtlasSourceTypeRegistry.register(class_2960.method_60655(Initialise.MOD_ID, "plates"), PlateAtlasSource.TYPE);
        // Plates without their own item model get a generated one pointing at the atlas sprite
        PreparableModelLoadingPlugin.register((resources, executor) -> CompletableFuture.supplyAsync(() ->
                ExpertArmor.PLATES.keySet().stream()
                        .map(PlateAtlasSource::sprite)
                        .filter(id -> resources.method_14486(id.method_45138("models/").method_48331(".json")).isEmpty())
                        .collect(Collectors.toUnmodifiableSet()), executor),
                (models, context) -> context.resolveModel().register(model -> {
                    // Returning null leaves every id outside the prepared set to normal model
                    // resolution.
                    if (!models.contains(model.id())) return null;
                    // For a model id m the JSON is
                    // {"parent":"minecraft:item/generated","textures":{"layer0":"m"}}, so the
                    // texture name equals the sprite name PlateAtlasSource adds to the atlas.
                    return class_793.method_3430(
                            "{\"parent\":\"minecraft:item/generated\",\"textures\":{\"layer0\":\"" + model.id() + "\"}}");
                }));
    }
}

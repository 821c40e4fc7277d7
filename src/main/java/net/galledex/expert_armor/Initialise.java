/*
 * Sets up the server and common side of the mod. It registers the PlateSourcesPayload codec for
 * server-to-client sending and an item group "expert_armor:expert" filled from
 * ExpertArmor.creativePlates(). It also calls unlockPlates for a player when they join, and for
 * every online player after a successful data pack reload. unlockPlates first sends the server's
 * material sources JSON, then hands method_7254 this mod's matching entries.
 */
package net.galledex.expert_armor;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.galledex.expert_armor.item.ExpertArmor;
import net.galledex.expert_armor.item.MaterialSources;
import net.galledex.expert_armor.network.PlateSourcesPayload;

public class Initialise implements ModInitializer {

    public static final String MOD_ID = "expert_armor";

    @Override
    public void onInitialize() {
        // The payload type is registered before any join or reload hook can fire, so unlockPlates
        // always has a codec to send with.
        PayloadTypeRegistry.playS2C().register(PlateSourcesPayload.ID, PlateSourcesPayload.CODEC);
        // The icon is the PLATES entry keyed by the id built from "diamond", or
        // class_1802.field_8477 when that material has no plate.
        class_2378.method_10230(class_7923.field_44687, class_2960.method_60655(MOD_ID, "expert"), FabricItemGroup.builder()
                .method_47321(class_2561.method_43471("itemGroup." + MOD_ID + ".expert"))
                .method_47320(() -> new class_1799(ExpertArmor.PLATES.getOrDefault(class_2960.method_60656("diamond"), class_1802.field_8477)))
                .method_47317((context, entries) -> ExpertArmor.creativePlates().forEach(entries::method_45421))
                .method_47324());

        // handler.field_14140 is the joining player, so each connection gets its own send and
        // unlock.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> unlockPlates(handler.field_14140));
        ServerLifecycleEvents.END_DATA_PACK_RELOAD.register((server, resources, success) -> {
            // After a failed reload nothing is resent; after a successful one, players who joined
            // earlier get the reloaded sources and entries.
            if (success) server.method_3760().method_14571().forEach(Initialise::unlockPlates);
        });
    }

    // Sends the material sources to the player and unlocks every plate and unpack recipe of this mod
    private static void unlockPlates(class_3222 player) {
        ServerPlayNetworking.send(player, new PlateSourcesPayload(MaterialSources.serverSourcesJson()));
        // The namespace must equal MOD_ID exactly, and the path must start with "plates/" or
        // "unpack/": for example "expert_armor:plates/iron" passes, while
        // "expert_armor:iron_plate" does not.
        player.method_7254(player.method_5682().method_3772().method_8126().stream()
                .filter(entry -> entry.comp_1932().method_12836().equals(MOD_ID)
                        && (entry.comp_1932().method_12832().startsWith("plates/") || entry.comp_1932().method_12832().startsWith("unpack/")))
                .toList());
    }
}

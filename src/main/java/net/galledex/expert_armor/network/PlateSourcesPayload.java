package net.galledex.expert_armor.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * Carries one JSON string under the id "expert_armor:plate_sources". CODEC writes and reads that
 * string through the json accessor and the canonical constructor, using method_56364 with
 * 1_048_576.
 */
public record PlateSourcesPayload(String json) implements class_8710 {
    public static final class_8710.class_9154<PlateSourcesPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("expert_armor", "plate_sources"));
    public static final class_9139<class_9129, PlateSourcesPayload> CODEC = class_9139.method_56434(class_9135.method_56364(1_048_576), PlateSourcesPayload::json, PlateSourcesPayload::new);
    @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}

// Stand-in for Minecraft's AtlasSourceType.
package net.minecraft;

import com.mojang.serialization.MapCodec;

public record class_7951(MapCodec<? extends class_7948> codec) {
}

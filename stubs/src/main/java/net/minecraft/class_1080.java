// Stand-in for Minecraft's AnimationFrameResourceMetadata.
package net.minecraft;

public record class_1080(int index, int time) {
}

// Stand-in for Minecraft's SpriteDimensions.
package net.minecraft;

public record class_7771(int comp_1049, int comp_1050) {
}

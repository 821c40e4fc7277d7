// Stand-in for Minecraft's SpriteContents.
package net.minecraft;

public record class_7764(class_2960 id, class_7771 dimensions, class_1011 image, class_7368 metadata) {
}

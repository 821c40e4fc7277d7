// Stand-in for Minecraft's NativeImage: ABGR pixels (red in the low byte), PNG through javax.imageio.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.*;
import java.nio.file.Path;
import javax.imageio.ImageIO;

public final class class_1011 implements AutoCloseable {
    private final int width;
    private final int height;
    private int[] pixels;

    /**
     * useStb is ignored, and pixels live in a Java array, unlike the game, which keeps them in
     * native memory.
     */
    public class_1011(int width, int height, boolean useStb) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    public int method_4307() { return width; }

    public int method_4323() { return height; }

    /**
     * No bounds check in this stub, unlike the game, which throws: with x equal to the width and y
     * 0, the index is width, the first pixel of row 1.
     */
    public int method_4315(int x, int y) { return pixels[y * width + x]; }

    public void method_4305(int x, int y, int color) { pixels[y * width + x] = color; }

    public void method_4317(class_1011 other) { System.arraycopy(other.pixels, 0, pixels, 0, Math.min(pixels.length, other.pixels.length)); }

    public int[] method_48463() { return pixels.clone(); }

    // A closed image has no pixels left to use.
    @Override public void close() { pixels = null; }

    // ARGB and ABGR differ only in where red and blue sit, so one swap converts both ways.
    private static int swapRedBlue(int color) { return color & 0xFF00FF00 | color >>> 16 & 0xFF | (color & 0xFF) << 16; }

    /**
     * The format argument is ignored, and any image ImageIO can decode is accepted.
     */
    public static class_1011 method_4310(class_1012 format, InputStream input) throws IOException {
        BufferedImage read = ImageIO.read(input);
        if (read == null) throw new IOException("Not an image");
        class_1011 image = new class_1011(read.getWidth(), read.getHeight(), false);
        image.pixels = read.getRGB(0, 0, image.width, image.height, null, 0, image.width);
        for (int i = 0; i < image.pixels.length; i++) image.pixels[i] = swapRedBlue(image.pixels[i]);
        return image;
    }

    public void writePng(Path file) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        for (int i = 0; i < pixels.length; i++) image.setRGB(i % width, i / width, swapRedBlue(pixels[i]));
        ImageIO.write(image, "png", file.toFile());
    }

    public enum class_1012 { field_4997 }
}

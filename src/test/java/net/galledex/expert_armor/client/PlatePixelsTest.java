/*
 * Calls PlatePixels directly on int arrays, with no resources involved. Pixels are indexed as y *
 * 16 + x. template() builds the rimmed square, and flat() fills all 256 pixels with one color.
 */
package net.galledex.expert_armor.client;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

/**
 * Pixels are ABGR: red in the low byte. The template is a 16x16 square, a darker rim around a
 * lighter fill.
 */
class PlatePixelsTest {
    /**
     * In ABGR this value is opaque red.
     */
    static final int RED = 0xFF0000FF;

    static int[] template() {
        int[] template = new int[256];
        // Columns 0 and 15 and the first and last 16 pixels, the top and bottom rows, form the
        // rim.
        for (int i = 0; i < 256; i++) template[i] = i % 16 == 0 || i % 16 == 15 || i < 16 || i >= 240 ? 0xFF585858 : 0xFFA8A8A8;
        return template;
    }

    static int[] flat(int color) {
        int[] pixels = new int[256];
        Arrays.fill(pixels, color);
        return pixels;
    }

    @Test
    void recolorWithAndWithoutRim() {
        // A flat source colors both the rim pixel (0) and the fill pixel (17) with the source
        // color.
        int[] plain = PlatePixels.recolor(template(), flat(RED), 16, 16, 16, 16);
        assertEquals(RED, plain[0]);
        assertEquals(RED, plain[17]);
        int[] rimmed = flat(0xFF400000);
        // This source has its own white border, and recolor keeps that border on the rim instead
        // of darkening the fill color.
        for (int i = 0; i < 256; i++) if (i % 16 == 0 || i % 16 == 15 || i < 16 || i >= 240) rimmed[i] = 0xFFFFFFFF;
        int[] recolored = PlatePixels.recolor(template(), rimmed, 16, 16, 16, 16);
        assertEquals(0xFFFFFFFF, recolored[0]);
        assertEquals(0xFF400000, recolored[17]);
    }

    @Test
    void gemKeepsClawsAndTakesTheSourceHue() {
        int[] gem = PlatePixels.gem(template(), flat(RED));
        assertEquals(0xFFA8A8A8, gem[16 + 7]);
        // At (5, 5) the red byte is larger than the green byte, so the source's hue comes through.
        assertTrue((gem[5 * 16 + 5] & 255) > (gem[5 * 16 + 5] >> 8 & 255), Integer.toHexString(gem[5 * 16 + 5]));
    }

    @Test
    void framedFaceHasMarginAndBrighterMetalRivets() {
        int[] face = PlatePixels.framedFace(template(), 16, 16, flat(RED), 16, 16, "metal");
        // The corner stays transparent as margin. At (4, 4) a metal face gets a brighter rivet,
        // while a gem face keeps the source color there.
        assertEquals(0, face[0]);
        assertEquals(RED, face[5 * 16 + 5]);
        assertEquals(0xFF3333FF, face[4 * 16 + 4]);
        assertEquals(RED, PlatePixels.framedFace(template(), 16, 16, flat(RED), 16, 16, "gem")[4 * 16 + 4]);
    }

    @Test
    void blockFaceScalesIntoTheFrameWithDarkRivets() {
        int[] source = new int[256];
        for (int i = 0; i < 256; i++) source[i] = 0xFF000000 | i * 0x010101;
        int[] face = PlatePixels.blockFace(source, 16, 16);
        assertEquals(0, face[0]);
        // source[0] appears at (2, 2), so the scaled block sits inside a two-pixel margin; the
        // rivet at (3, 3) is darker than the face next to it at (4, 4).
        assertEquals(source[0], face[2 * 16 + 2]);
        assertTrue((face[3 * 16 + 3] & 255) < (face[4 * 16 + 4] & 255));
        assertThrows(IllegalArgumentException.class, () -> PlatePixels.blockFace(new int[3], 2, 2));
    }
}

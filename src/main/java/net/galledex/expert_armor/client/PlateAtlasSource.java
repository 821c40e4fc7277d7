/*
 * Adds one plate sprite per canonical material to a texture atlas. A texture already present at
 * the sprite's path is used as is; otherwise a sprite is generated lazily. Each method_47673 call
 * builds one PlateAppearance that all of that call's lazy generators share. generateSprite
 * resolves the appearance and falls back to a neutral template if that fails. It then cuts the
 * source texture into frames, passes each frame through a PlatePixels function and stacks the
 * results vertically. The source's frame timing is carried into the new metadata.
 */
package net.galledex.expert_armor.client;

import com.mojang.serialization.MapCodec;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1011;
import net.minecraft.class_1079;
import net.minecraft.class_1080;
import net.minecraft.class_2960;
import net.minecraft.class_3298;
import net.minecraft.class_3300;
import net.minecraft.class_7368;
import net.minecraft.class_7764;
import net.minecraft.class_7771;
import net.minecraft.class_7948;
import net.minecraft.class_7951;
import net.minecraft.class_8684;
import net.galledex.expert_armor.Initialise;
import net.galledex.expert_armor.item.ExpertArmor;
import net.galledex.expert_armor.item.MaterialSources;

import org.slf4j.LoggerFactory;

public final class PlateAtlasSource implements class_7948 {
    /**
     * A unit codec carries no settings, so decoding always yields a new, argument-free instance.
     */
    public static final MapCodec<PlateAtlasSource> CODEC = MapCodec.unit(PlateAtlasSource::new);
    public static final class_7951 TYPE = new class_7951(CODEC);

    /**
     * ExpertArmorClient's model plugin uses this same id, so the generated item model and the
     * atlas sprite share one name.
     */
    public static class_2960 sprite(class_2960 material) {
        return ExpertArmor.plateId(material).method_45138("item/");
    }

    @Override
    public void method_47673(class_3300 resources, class_7948.class_7949 regions) {
        PlateAppearance appearances = new PlateAppearance(resources);
        for (class_2960 material : ExpertArmor.PLATES.keySet()) {
            // Materials whose canonicalKey differs from themselves get no sprite from this source.
            if (!MaterialSources.canonicalKey(material).equals(material)) continue;
            class_2960 sprite = sprite(material);
            class_2960 custom = sprite.method_45138("textures/").method_48331(".png");
            // A texture at textures/<sprite>.png takes precedence over generation.
            if (resources.method_14486(custom).isPresent()) {
                regions.method_47674(sprite, resources.method_14486(custom).orElseThrow());
                continue;
            }
            // Generation runs only when the supplier is called. A failure is logged with the
            // material and yields null instead of propagating.
            regions.method_47670(sprite, (class_8684 unused) -> {
                try {
                    GeneratedSprite generated = generateSprite(resources, appearances, material);
                    return new class_7764(sprite, generated.frame(), generated.image(), generated.metadata());
                } catch (Exception e) {
                    LoggerFactory.getLogger(Initialise.MOD_ID).error("Cannot generate plate sprite {}", material, e);
                    return null;
                }
            });
        }
    }

    /**
     * Returns only the image and drops the frame size and metadata.
     */
    public static class_1011 generate(class_3300 resources, PlateAppearance appearances, class_2960 material) throws IOException {
        return generateSprite(resources, appearances, material).image();
    }

    public static GeneratedSprite generateSprite(class_3300 resources, PlateAppearance appearances, class_2960 material) throws IOException {
        // This name-based style matters only if resolve throws, and then it picks the neutral
        // template.
        String style = PlateAppearance.classify(material.method_12832());
        class_2960 source = null;
        String templateStyle = style;
        try {
            PlateAppearance.Appearance appearance = appearances.resolve(material);
            style = appearance.style();
            source = appearance.texture();
            templateStyle = appearance.templateStyle();
        } catch (RuntimeException e) {
            LoggerFactory.getLogger(Initialise.MOD_ID).warn("{}; using neutral plate", e.getMessage());
        }
        if (source == null) {
            // For example, a classified "metal" reads expert_armor:textures/template/metal.png. If
            // no template exists for that style, read throws IOException to the caller.
            class_2960 template = class_2960.method_60655(Initialise.MOD_ID, "textures/template/" + style + ".png");
            try (class_1011 image = read(resources, template)) {
                // The template is copied because try-with-resources closes the original. The frame
                // covers the whole template, and the metadata is the same class_7368.field_38688
                // value that non-animated output uses below.
                return new GeneratedSprite(copy(image), new class_7771(image.method_4307(), image.method_4323()), class_7368.field_38688);
            }
        }

        class_3298 resource = resources.getResourceOrThrow(source);
        // Read as "log" OR ("block" AND a metal or wood template); only these go through
        // framedFace at a fixed 16×16 size.
        boolean framed = style.equals("log") || style.equals("block")
                && (templateStyle.equals("metal") || templateStyle.equals("wood"));
        class_1079 animation = resource.method_14481()
                .method_43041(class_1079.field_5337).orElse(null);
        // templateStyle "block" means no template image, which later selects blockFace.
        try (class_1011 ingredient = read(resources, source);
             class_1011 template = templateStyle.equals("block") ? null : read(resources,
                     class_2960.method_60655(Initialise.MOD_ID, "textures/template/" + templateStyle + ".png"))) {

            // Without animation, the frame is a square of the smaller side taken from the
            // top-left: a 16×32 image gives one 16×16 frame.
            class_7771 sourceFrame = animation == null
                    ? new class_7771(Math.min(ingredient.method_4307(), ingredient.method_4323()),
                    Math.min(ingredient.method_4307(), ingredient.method_4323()))
                    : animation.method_24143(ingredient.method_4307(), ingredient.method_4323());
            int frameWidth = sourceFrame.comp_1049(), frameHeight = sourceFrame.comp_1050();
            // Integer division: a 16×64 animated image with 16×16 frames gives 1 column, 4 rows
            // and 4 frames.
            int columns = ingredient.method_4307() / frameWidth, rows = ingredient.method_4323() / frameHeight;
            int frames = animation == null ? 1 : columns * rows;
            // A frame larger than the image gives zero columns or rows and lands here.
            if (frames <= 0 || frameWidth <= 0 || frameHeight <= 0)
                throw new IllegalArgumentException("Invalid source animation " + source);
            // Output is 16×16 without a template or when framed; otherwise it takes the template's
            // size.
            int width = template == null || framed ? 16 : template.method_4307();
            int height = template == null || framed ? 16 : template.method_4323();
            // Frames are stacked vertically, so the sheet is height × frames tall.
            class_1011 sheet = new class_1011(width, height * frames, false);
            try {
                for (int frame = 0; frame < frames; frame++) {
                    int[] pixels = new int[frameWidth * frameHeight];
                    // Frames are read row by row: with 2 columns, frame 3 starts at (frameWidth,
                    // frameHeight).
                    int offsetX = frame % columns * frameWidth, offsetY = frame / columns * frameHeight;
                    for (int y = 0; y < frameHeight; y++)
                        for (int x = 0; x < frameWidth; x++)
                            pixels[y * frameWidth + x] = ingredient.method_4315(offsetX + x, offsetY + y);
                    // Each branch's result is read below as a row-major width × height array.
                    int[] generated = template == null ? PlatePixels.blockFace(pixels, frameWidth, frameHeight)
                            : framed ? PlatePixels.framedFace(template.method_48463(), template.method_4307(),
                                    template.method_4323(), pixels, frameWidth, frameHeight,
                                    style.equals("log") ? "log" : templateStyle)
                            : templateStyle.equals("gem") ? PlatePixels.gem(template.method_48463(), pixels)
                            : PlatePixels.recolor(template.method_48463(), pixels, frameWidth, frameHeight, width, height);
                    for (int y = 0; y < height; y++) {
                        for (int x = 0; x < width; x++) {
                            sheet.method_4305(x, frame * height + y, generated[y * width + x]);
                        }
                    }
                }
                class_7368 metadata = class_7368.field_38688;
                if (animation != null) {
                    // Keep the source's frame order and timing, resized to the generated frame size
                    List<class_1080> sequence = new ArrayList<>();
                    // The sheet keeps the source's frame order, so the copied indices still point
                    // at the right frames.
                    animation.method_33460((index, time) -> sequence.add(new class_1080(index, time)));
                    class_1079 converted = new class_1079(sequence, width, height, animation.method_4684(), animation.method_4685());
                    metadata = new class_7368.class_8622().method_52448(class_1079.field_5337, converted).method_52447();
                }
                return new GeneratedSprite(sheet, new class_7771(width, height), metadata);
            } catch (Throwable throwable) {
                sheet.close();
                throw throwable;
            }
        }
    }

    private static class_1011 copy(class_1011 original) {
        // The copy has the original's size and is filled from it through method_4317, so it
        // outlives the original's close.
        class_1011 copy = new class_1011(original.method_4307(), original.method_4323(), false);
        copy.method_4317(original);
        return copy;
    }

    private static class_1011 read(class_3300 resources, class_2960 id) throws IOException {
        // The stream is closed once method_4310 has decoded it in the
        // class_1011.class_1012.field_4997 format.
        try (InputStream stream = resources.getResourceOrThrow(id).method_14482()) {
            return class_1011.method_4310(class_1011.class_1012.field_4997, stream);
        }
    }

    @Override
    public class_7951 method_47672() {
        // This is the same TYPE object that ExpertArmorClient registers.
        return TYPE;
    }

    /**
     * frame is the size of one animation frame, while image may hold several frames stacked
     * vertically.
     */
    public record GeneratedSprite(class_1011 image, class_7771 frame, class_7368 metadata) {}
}

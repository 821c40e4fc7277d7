// Stand-in for Minecraft's SpriteOpener.
package net.minecraft;

import java.io.*;
import org.slf4j.LoggerFactory;

public final class class_8684 {
    // An unreadable image gives null, so its sprite is left out.
    public class_7764 open(class_2960 id, class_3298 resource) {
        try (InputStream input = resource.method_14482()) {
            class_7368 metadata = resource.method_14481();
            class_1011 image = class_1011.method_4310(class_1011.class_1012.field_4997, input);
            class_7771 frame = metadata.method_43041(class_1079.field_5337).map(animation -> animation.method_24143(image.method_4307(), image.method_4323()))
                    .orElse(new class_7771(image.method_4307(), image.method_4323()));
            // Minecraft returns null when the frame size doesn't divide the image; this stub never
            // checks.
            return new class_7764(id, frame, image, metadata);
        } catch (IOException | RuntimeException exception) {
            LoggerFactory.getLogger("SpriteLoader").error("Using missing texture, unable to load {}", id, exception);
            return null;
        }
    }
}

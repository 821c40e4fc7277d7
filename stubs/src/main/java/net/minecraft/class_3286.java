// Stand-in for Minecraft's VanillaDataPackProvider.
package net.minecraft;

import java.io.*;
import java.net.*;

public final class class_3286 {
    public static class_3268 method_45287() {
        URL marker = class_3286.class.getClassLoader().getResource(".mcassetsroot");
        if (marker == null) throw new IllegalStateException("The game's bundled pack is missing");
        try {
            return class_3268.open(class_3268.location(marker));
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        } catch (URISyntaxException exception) {
            throw new IllegalStateException(exception);
        }
    }
}

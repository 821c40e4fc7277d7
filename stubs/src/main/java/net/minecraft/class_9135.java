// Stand-in for Minecraft's PacketCodecs.
package net.minecraft;

import java.nio.charset.StandardCharsets;

public final class class_9135 {
    public static class_9139<class_9129, String> method_56364(int maxLength) {
        return new class_9139<>() {
            @Override public String decode(class_9129 buf) { return checked(new String(buf.read(), StandardCharsets.UTF_8)); }

            @Override public void encode(class_9129 buf, String value) { buf.write(checked(value).getBytes(StandardCharsets.UTF_8)); }

            private String checked(String value) {
                // Minecraft throws EncoderException or DecoderException here instead.
                if (value.length() > maxLength) throw new IllegalStateException("String of " + value.length() + " characters is over the bound of " + maxLength);
                return value;
            }
        };
    }
}

// Stand-in for Minecraft's Resource.
package net.minecraft;

import java.io.*;
import java.nio.charset.StandardCharsets;

public final class class_3298 {
    private final class_7367<InputStream> input;
    private final class_7367<class_7368> metadata;

    public class_3298(class_7367<InputStream> input, class_7367<class_7368> metadata) {
        this.input = input;
        this.metadata = metadata;
    }

    public InputStream method_14482() throws IOException { return input.get(); }

    public BufferedReader method_43039() throws IOException { return new BufferedReader(new InputStreamReader(input.get(), StandardCharsets.UTF_8)); }

    /**
     * The metadata is read again on every call in this stub; Minecraft's Resource caches it.
     */
    public class_7368 method_14481() throws IOException { return metadata.get(); }
}

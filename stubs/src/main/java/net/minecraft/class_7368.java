// Stand-in for Minecraft's ResourceMetadata.
package net.minecraft;

import com.google.gson.*;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;

public final class class_7368 {
    public static final class_7368 field_38688 = new class_7368(Map.of());
    // A section is still JSON when read from a file, or already its value when built.
    private final Map<String, Object> sections;

    private class_7368(Map<String, Object> sections) { this.sections = sections; }

    public static class_7368 read(InputStream input) throws IOException {
        try (Reader reader = new InputStreamReader(input, StandardCharsets.UTF_8)) {
            return new class_7368(new HashMap<>(JsonParser.parseReader(reader).getAsJsonObject().asMap()));
        }
    }

    @SuppressWarnings("unchecked")
    public <T> Optional<T> method_43041(class_3270<T> reader) {
        Object section = sections.get(reader.section());
        // A file section that is not a JSON object is returned as its raw JSON element here,
        // whereas Minecraft fails to decode it.
        return section == null ? Optional.empty() : Optional.of(section instanceof JsonObject json ? reader.fromJson(json) : (T) section);
    }

    public static final class class_8622 {
        private final Map<String, Object> sections = new HashMap<>();

        public <T> class_8622 method_52448(class_3270<T> reader, T value) {
            sections.put(reader.section(), value);
            return this;
        }

        public class_7368 method_52447() { return new class_7368(Map.copyOf(sections)); }
    }
}

// Stand-in for Minecraft's RegistryByteBuf.
package net.minecraft;

import java.nio.ByteBuffer;

public final class class_9129 {
    private ByteBuffer bytes;

    public class_9129() { bytes = ByteBuffer.allocate(256); }

    public class_9129(byte[] received) { bytes = ByteBuffer.wrap(received); }

    // Grows as it is written; reading past the end throws.
    public class_9129 write(byte[] value) {
        if (bytes.remaining() < value.length + 4) bytes = ByteBuffer.allocate(2 * bytes.capacity() + value.length + 4).put(bytes.flip());
        // Length prefix is a four-byte int; Minecraft's string codec writes a VarInt.
        bytes.putInt(value.length).put(value);
        return this;
    }

    public byte[] read() {
        byte[] value = new byte[bytes.getInt()];
        bytes.get(value);
        return value;
    }

    public byte[] toByteArray() { return java.util.Arrays.copyOf(bytes.array(), bytes.position()); }
}

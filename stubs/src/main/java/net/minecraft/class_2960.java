// Stand-in for Minecraft's Identifier.
package net.minecraft;

public final class class_2960 implements Comparable<class_2960> {
    private final String namespace;
    private final String path;

    /**
     * Neither part is checked in this stub; Minecraft's Identifier rejects characters outside its
     * allowed set.
     */
    private class_2960(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    public static class_2960 method_60655(String namespace, String path) { return new class_2960(namespace, path); }

    public static class_2960 method_60654(String id) {
        int colon = id.indexOf(':');
        // A leading colon leaves an empty namespace here, where Minecraft uses minecraft.
        return colon < 0 ? method_60656(id) : new class_2960(id.substring(0, colon), id.substring(colon + 1));
    }

    public static class_2960 method_60656(String path) { return new class_2960("minecraft", path); }

    public String method_12836() { return namespace; }

    public String method_12832() { return path; }

    public class_2960 method_45138(String prefix) { return new class_2960(namespace, prefix + path); }

    public class_2960 method_48331(String suffix) { return new class_2960(namespace, path + suffix); }

    @Override public int compareTo(class_2960 other) {
        int order = path.compareTo(other.path);
        return order != 0 ? order : namespace.compareTo(other.namespace);
    }

    @Override public boolean equals(Object other) {
        return other instanceof class_2960 id && id.namespace.equals(namespace) && id.path.equals(path);
    }

    @Override public int hashCode() { return 31 * namespace.hashCode() + path.hashCode(); }

    @Override public String toString() { return namespace + ":" + path; }
}

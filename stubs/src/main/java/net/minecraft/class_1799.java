// Stand-in for Minecraft's ItemStack.
package net.minecraft;

public final class class_1799 {
    private final class_1792 item;
    /**
     * The count never changes in this stub; Minecraft's ItemStack can change its count.
     */
    private final int count;

    public class_1799(class_1792 item) { this(item, 1); }

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public class_1792 method_7909() { return item; }

    public int method_7947() { return count; }

    public class_1799 method_7972() { return new class_1799(item, count); }

    @Override public String toString() { return count + " " + class_7923.field_41178.method_10221(item); }
}

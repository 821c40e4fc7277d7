// Stand-in for Minecraft's Item.
package net.minecraft;

public class class_1792 {
    private final int maxCount;

    /**
     * Only the max count is kept from the settings in this stub; Minecraft's Item keeps far more
     * of them.
     */
    public class_1792(class_1793 settings) { maxCount = settings.maxCount; }

    public class_2561 method_7848() { return class_2561.method_43471(method_7876()); }

    public class_2561 method_7864(class_1799 stack) { return method_7848(); }

    public class_1799 method_7854() { return new class_1799(this); }

    public String method_7876() {
        class_2960 id = class_7923.field_41178.method_10221(this);
        return "item." + id.method_12836() + "." + id.method_12832().replace('/', '.');
    }

    public int method_7882() { return maxCount; }

    public class_6880.class_6883<class_1792> method_40131() { return class_7923.field_41178.entry(this); }

    public static class class_1793 {
        private int maxCount = 64;

        public class_1793 maxCount(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }
    }
}

// Stand-in for Minecraft's AtlasSource.
package net.minecraft;

import java.util.function.Function;

public interface class_7948 {
    void method_47673(class_3300 resources, class_7949 regions);

    class_7951 method_47672();

    interface class_7949 {
        // A region that gives null is left out of the atlas.
        void method_47670(class_2960 id, Function<class_8684, class_7764> region);

        default void method_47674(class_2960 id, class_3298 resource) { method_47670(id, opener -> opener.open(id, resource)); }
    }
}

// Stand-in for Minecraft's Items.
package net.minecraft;

public final class class_1802 {
    /**
     * Only these few items and armor pieces are registered in this stub, while Minecraft's Items
     * registers every item of the game.
     */
    public static final class_1792 field_8162 = register("air", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8477;

    static {
        register("iron_ingot", new class_1792(new class_1792.class_1793()));
        register("gold_ingot", new class_1792(new class_1792.class_1793()));
        field_8477 = register("diamond", new class_1792(new class_1792.class_1793()));
        register("leather", new class_1792(new class_1792.class_1793()));
        register("turtle_scute", new class_1792(new class_1792.class_1793()));
        for (String block : new String[] {"iron_block", "gold_block", "diamond_block"})
            register(block, new class_1747(new class_2248(), new class_1792.class_1793()));
        register("poppy", new class_1747(new class_2356(), new class_1792.class_1793()));
        register("oak_log", new class_1747(new class_2465(), new class_1792.class_1793()));
        class_1738.class_8051[] all = {class_1738.class_8051.field_41934, class_1738.class_8051.field_41935, class_1738.class_8051.field_41936, class_1738.class_8051.field_41937};
        armor("leather", "leather", "leather", all);
        armor("iron", "iron", "iron_ingot", all);
        armor("gold", "golden", "gold_ingot", all);
        armor("diamond", "diamond", "diamond", all);
        armor("turtle", "turtle", "turtle_scute", class_1738.class_8051.field_41934);
    }

    private static class_1792 register(String path, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60656(path), item);
    }

    private static void armor(String material, String prefix, String repair, class_1738.class_8051... types) {
        class_1741 value = class_2378.method_10230(class_7923.field_48976, class_2960.method_60656(material),
                new class_1741(() -> class_1856.method_8091(class_7923.field_41178.method_10223(class_2960.method_60656(repair)))));
        String[] names = {"helmet", "chestplate", "leggings", "boots"};
        for (class_1738.class_8051 type : types)
            register(prefix + "_" + names[type.ordinal()], new class_1738(class_7923.field_48976.entry(value), type, new class_1792.class_1793().maxCount(1)));
    }
}

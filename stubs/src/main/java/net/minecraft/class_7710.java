// Stand-in for Minecraft's CraftingRecipeCategory (field_40251 is misc).
package net.minecraft;

public enum class_7710 {
    BUILDING, REDSTONE, EQUIPMENT, field_40251;

    public static class_7710 byId(String id) { return id.equals("misc") ? field_40251 : valueOf(id.toUpperCase(java.util.Locale.ROOT)); }
}

/*
 * Checks ArmorRecipeAnalysis's static helpers on hand-built ingredient lists, and checks that
 * PlateRecipes.generate returns a list of recipes unchanged. @BeforeAll registers an unstackable
 * test:totem item, then runs ExpertArmor.discover() so that the vanilla plates exist. E is the
 * empty ingredient that stands for a blank grid slot.
 */
package net.galledex.expert_armor.recipe;

import static net.galledex.expert_armor.TestMod.ingredient;
import static net.galledex.expert_armor.recipe.ArmorRecipeAnalysis.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.*;

import net.galledex.expert_armor.item.ExpertArmor;
import net.minecraft.*;

import org.junit.jupiter.api.*;

/**
 * ArmorRecipeAnalysis and the recipes PlateRecipes leaves alone, with the vanilla plates registered.
 */
class RecipesTest {
    static final class_1856 E = class_1856.field_9017;

    @BeforeAll
    static void plates() {
        class_7923.field_41178.method_10221(class_1802.field_8162);
        // maxCount(1) makes the totem unstackable, which hasUnstackableComponent checks for.
        class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("test", "totem"), new class_1792(new class_1792.class_1793().maxCount(1)));
        ExpertArmor.discover();
    }

    static class_1856 item(String id) {
        return ingredient("{'item':'" + id + "'}");
    }

    @Test
    void selectPrefersRepairThenIngotsThenGems() {
        class_1856 leather = item("leather"), diamond = item("diamond"), iron = item("iron_ingot"), scute = item("turtle_scute"), log = item("oak_log");
        // When it is given as the second argument, leather is chosen even though diamond appears
        // more often. With E as the second argument, iron beats three diamonds, diamond beats five
        // leather, and the scute beats an equal count of logs. The last list yields null.
        assertEquals(leather, select(List.of(diamond, diamond, diamond, leather, leather), leather));
        assertEquals(iron, select(List.of(diamond, diamond, diamond, iron, iron), E));
        assertEquals(diamond, select(List.of(leather, leather, leather, leather, leather, diamond, diamond), E));
        assertEquals(scute, select(List.of(scute, log, scute, log), E));
        assertNull(select(List.of(iron, diamond, item("poppy"), item("poppy"), item("expert_armor:iron_plate"), item("expert_armor:iron_plate"), E, E), E));
    }

    @Test
    void slotsPreferTheExpectedRowsEnds() {
        class_1856 i = item("iron_ingot");
        // Results are slot indices into a grid of the given width. In the first two cases the ends
        // of the second row (3 and 5) are chosen; in the third, the middle column (1 and 4). A
        // one-wide boots grid yields null.
        assertArrayEquals(new int[] {3, 5}, slots(List.of(i, E, i, i, i, i, i, i, i), i, class_1738.class_8051.field_41935, 3));
        assertArrayEquals(new int[] {3, 5}, slots(List.of(E, i, E, i, E, i), i, class_1738.class_8051.field_41934, 3));
        assertArrayEquals(new int[] {1, 4}, slots(List.of(E, i, E, E, i, E), i, class_1738.class_8051.field_41934, 3));
        assertNull(slots(List.of(i, E), i, class_1738.class_8051.field_41937, 1));
    }

    @Test
    void unstackableAndEquipmentChecks() {
        assertTrue(hasUnstackableComponent(List.of(E, item("test:totem"))));
        // An ingredient that also accepts iron_ingot does not count as unstackable, even though it
        // lists the totem.
        assertFalse(hasUnstackableComponent(List.of(E, item("iron_helmet"), ingredient("[{'item':'test:totem'},{'item':'iron_ingot'}]"))));
        assertTrue(containsEquipment(json(item("iron_helmet"))));
        assertFalse(containsPlate(json(item("iron_helmet"))));
        // An ingredient counts as a plate when any of its items is one.
        assertTrue(containsPlate(json(ingredient("[{'item':'iron_ingot'},{'item':'expert_armor:iron_plate'}]"))));
    }

    @Test
    void recipesLeftAlone() {
        class_1856 iron = item("iron_ingot");
        class_1792 helmet = class_7923.field_41178.method_10223(class_2960.method_60656("iron_helmet"));
        // A body piece built with the iron material.
        class_1792 body = new class_1738(class_7923.field_48976.entry(class_7923.field_48976.method_10223(class_2960.method_60656("iron"))), class_1738.class_8051.BODY, new class_1792.class_1793());
        class_8957 raw = class_8957.method_55086(Map.of('X', iron), "XXX", "X X");
        // The same helmet pattern with a totem in the top middle slot.
        class_8957 totem = class_8957.method_55086(Map.of('X', iron, 'T', item("test:totem")), "XTX", "X X");
        // The four recipes have, in order, a count of 2, a totem slot, a body output, and an
        // anonymous subclass of the shaped recipe. generate must return a list equal to the input.
        List<class_8786<?>> originals = List.of(new class_8786<>(class_2960.method_60656("two"), new class_1869("", class_7710.field_40251, raw, new class_1799(helmet, 2))),
                new class_8786<>(class_2960.method_60656("totem"), new class_1869("", class_7710.field_40251, totem, new class_1799(helmet))),
                new class_8786<>(class_2960.method_60656("body"), new class_1869("", class_7710.field_40251, raw, new class_1799(body))),
                new class_8786<>(class_2960.method_60656("subclass"), new class_1869("", class_7710.field_40251, raw, new class_1799(helmet)) {}));
        assertEquals(originals, PlateRecipes.generate(originals, null));
    }
}

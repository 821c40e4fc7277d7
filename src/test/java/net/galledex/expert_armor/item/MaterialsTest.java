/*
 * Covers tag merging and material indexing on shared static state. @BeforeAll registers steel
 * items in moda and modb, puts two generated mods on the context class loader, and then indexes
 * tags and recipes. Mod a ships a recipe file holding only "{", which must be skipped without
 * stopping the rest of the index. The tag files spread c:gems over both mods, let it loop back
 * through c:gems/extra, and replace small_flowers. One test sets the client sources and clears
 * them again at its end.
 */
package net.galledex.expert_armor.item;

import static net.galledex.expert_armor.TestMod.ingredient;
import static net.galledex.expert_armor.TestMod.recipe;
import static net.galledex.expert_armor.TestMod.write;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import net.galledex.expert_armor.TestMod;
import net.minecraft.*;

import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

/**
 * MaterialTags and MaterialSources over the vanilla pack and two mods: tags across mods, and steel
 * armor in the namespaces moda and modb.
 */
class MaterialsTest {
    @TempDir static Path folder;

    @BeforeAll
    static void index() throws Exception {
        TestMod.steel("moda", class_1738.class_8051.field_41934, "helmet");
        TestMod.steel("modb", class_1738.class_8051.field_41937, "boots");
        // use() has to come before indexing, because the indexers reach the mods only through this
        // class loader.
        TestMod.use(write(folder.resolve("a"), "fabric.mod.json", "{'id':'a'}",
                "data/c/tags/item/gems.json", "{'values':['minecraft:diamond']}",
                "data/moda/recipe/broken.json", "{",
                "data/moda/recipe/steel_helmet.json", recipe("moda:steel_helmet", "moda:steel_ingot", "XXX", "X X")),
                write(folder.resolve("b"), "fabric.mod.json", "{'id':'b'}",
                "data/c/tags/item/gems.json", "{'values':['#c:gems/extra']}",
                "data/c/tags/item/gems/extra.json", "{'values':['minecraft:turtle_scute','#c:gems']}",
                "data/c/tags/item/ingots.json", "{'values':['minecraft:diamond']}",
                "data/c/tags/item/irons.json", "{'values':['minecraft:iron_ingot',{'id':'minecraft:iron_block'}]}",
                "data/c/tags/item/mixed.json", "{'values':['#c:irons','minecraft:gold_ingot']}",
                "data/minecraft/tags/item/small_flowers.json", "{'replace':true,'values':['minecraft:oak_log']}",
                "data/modb/recipe/steel_boots.json", recipe("modb:steel_boots", "modb:steel_ingot", "X X", "X X")));
        // Tags are indexed first, because MaterialSources reads tag members through MaterialTags.
        MaterialTags.index();
        MaterialSources.indexBundledRecipes();
    }

    static class_2960 id(String id) {
        return class_2960.method_60654(id);
    }

    @Test
    void tagsMergeAcrossModsReplaceAndStopAtCycles() {
        // Diamond comes from mod a and turtle_scute from gems/extra; the loop back to c:gems adds
        // nothing, and diamond appears only once.
        assertEquals(List.of(id("diamond"), id("turtle_scute")), MaterialTags.items(id("c:gems")));
        // With replace set, mod b's file drops the vanilla entries and leaves only oak_log.
        assertEquals(List.of(id("oak_log")), MaterialTags.items(id("small_flowers")));
    }

    @Test
    void styleAndClassify() {
        assertEquals("metal", MaterialTags.style(id("diamond")));
        assertEquals("gem", MaterialTags.style(id("turtle_scute")));
        assertNull(MaterialTags.style(id("leather")));
        // Names with no matching word, such as mystery, are classified as metal.
        assertEquals(List.of("metal", "cloth", "wood", "fur", "leather", "scale", "gem", "metal"),
                Stream.of("iron_ingot", "gold_wool", "birch_log", "wolf_pelt", "scaly_hide", "turtle_scute", "ruby", "mystery").map(MaterialTags::classify).toList());
    }

    @Test
    void craftableMaterialsAndCanonicalKeys() {
        assertTrue(MaterialSources.craftableMaterials().containsAll(List.of(id("iron"), id("gold"), id("moda:steel"), id("modb:steel"))));
        // No minecraft:steel is craftable, so the first steel key in sorted order, moda:steel,
        // names both materials.
        assertEquals(id("moda:steel"), MaterialSources.canonicalKey(id("modb:steel")));
        assertEquals(id("iron"), MaterialSources.canonicalKey(id("iron")));
        // x:steel is not indexed, so it is its own key.
        assertEquals(id("x:steel"), MaterialSources.canonicalKey(id("x:steel")));
    }

    @Test
    void candidatesPutTheServersSourcesFirst() {
        // The key's own items come first, then those of the other material with the same canonical
        // key; x:steel matches nothing.
        assertEquals(List.of(id("modb:steel_ingot"), id("moda:steel_ingot")), MaterialSources.candidates(id("modb:steel")));
        assertEquals(List.of(), MaterialSources.candidates(id("x:steel")));
        // The first payload is new and returns true; the same payload again returns false;
        // unreadable JSON returns false and keeps the sources.
        assertTrue(MaterialSources.acceptServerSources("{'modb:steel':{'tag':'c:irons'}}"));
        assertFalse(MaterialSources.acceptServerSources("{'modb:steel':{'tag':'c:irons'}}"));
        assertFalse(MaterialSources.acceptServerSources("{not json"));
        // The client's c:irons source for modb:steel shares the canonical key moda:steel, so its
        // iron items come before any indexed steel ingot.
        assertEquals(List.of(id("iron_block"), id("iron_ingot"), id("moda:steel_ingot"), id("modb:steel_ingot")), MaterialSources.candidates(id("moda:steel")));
        MaterialSources.clearClientSources();
        // Once the client sources are cleared, moda's own ingot leads again.
        assertEquals(id("moda:steel_ingot"), MaterialSources.candidates(id("moda:steel")).get(0));
    }

    @Test
    void plateKeysCraftingIngredientAndUnpackItem() {
        class_1856 mixed = ingredient("{'tag':'c:mixed'}"), irons = ingredient("{'tag':'c:irons'}");
        // iron_ingot and iron_block both strip to iron, so c:mixed gives two distinct materials.
        assertEquals(List.of(id("gold"), id("iron")), MaterialSources.plateKeys(mixed, id("iron_helmet")));
        // c:mixed also holds gold_ingot, so a new ingredient is built from its iron items only.
        assertEquals(ingredient("[{'item':'minecraft:iron_block'},{'item':'minecraft:iron_ingot'}]"), MaterialSources.craftingIngredient(id("iron"), mixed));
        // Every item in c:irons is iron, so the same instance comes back and the tag stays a tag.
        assertSame(irons, MaterialSources.craftingIngredient(id("iron"), irons));
        // The first registered item that the tag accepts is returned; the lookup argument is not
        // read.
        assertSame(class_7923.field_41178.method_10223(id("iron_block")), MaterialSources.unpackItem(id("iron"), irons, null));
    }
}

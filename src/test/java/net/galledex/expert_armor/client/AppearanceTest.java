/*
 * Checks how plate looks are resolved and how an animated plate sprite is generated, using one
 * resource manager built in @BeforeAll. The packs are, in order, the vanilla pack, each loaded
 * mod's root, and a temp pack whose plate_styles.json changes gold's style, points leather and
 * test:bark at log or block sources, gives diamond the style "shiny", and adds an animated
 * test:glow source. The two test items are registered before ExpertArmor.discover() runs. Both
 * tests share the single PlateAppearance built over these resources.
 */
package net.galledex.expert_armor.client;

import static net.galledex.expert_armor.TestMod.write;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.nio.file.*;
import java.util.*;

import javax.imageio.ImageIO;

import net.fabricmc.loader.api.FabricLoader;
import net.galledex.expert_armor.client.PlateAppearance.Appearance;
import net.galledex.expert_armor.item.ExpertArmor;
import net.minecraft.*;

import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

/**
 * PlateAppearance and PlateAtlasSource over the vanilla assets, this mod's templates and a pack
 * with plate_styles.json overrides.
 */
class AppearanceTest {
    @TempDir static Path folder;
    static class_3300 resources;
    static PlateAppearance appearances;

    @BeforeAll
    static void resources() throws Exception {
        class_7923.field_41178.method_10221(class_1802.field_8162);
        class_2378.method_10230(class_7923.field_41178, id("test:oak_bark"), new class_1747(new class_2465(), new class_1792.class_1793()));
        class_2378.method_10230(class_7923.field_41178, id("test:glow_ingot"), new class_1792(new class_1792.class_1793()));
        ExpertArmor.discover();
        // The animation lists frame 2 with no time of its own, so it takes the default frametime
        // 3, then frame 0 for 5 ticks.
        Path pack = write(folder, "assets/expert_armor/plate_styles.json", "{'minecraft:gold':{'style':'gem'},'minecraft:leather':{'source':'minecraft:oak_log'},"
                        + "'test:bark':{'source':'test:oak_bark'},'minecraft:diamond':{'style':'shiny'},'test:glow':{'source':'test:glow_ingot'}}",
                "assets/test/textures/item/glow_ingot.png.mcmeta", "{'animation':{'frametime':3,'frames':[2,{'index':0,'time':5}]}}");
        BufferedImage image = new BufferedImage(16, 48, BufferedImage.TYPE_INT_ARGB);
        // Each 16-pixel band of rows is a frame with red 80 times (y / 16 + 1); at y = 20 that is
        // 160, giving 0xFFA00000. Multiplication binds before the shift, and the shift before the
        // |.
        for (int y = 0; y < 48; y++) for (int x = 0; x < 16; x++) image.setRGB(x, y, 0xFF000000 | 80 * (y / 16 + 1) << 16);
        ImageIO.write(image, "png", folder.resolve("assets/test/textures/item/glow_ingot.png").toFile());
        Files.createDirectories(folder.resolve("assets/test/textures/block"));
        // The same image serves as the block texture for test:oak_bark, the source that test:bark
        // names.
        ImageIO.write(image, "png", folder.resolve("assets/test/textures/block/oak_bark.png").toFile());
        List<class_3268> packs = new ArrayList<>(List.of(class_3286.method_45287()));
        FabricLoader.getInstance().getAllMods().forEach(mod -> packs.add(new class_3268(mod.root(), null)));
        packs.add(new class_3268(pack, null));
        resources = new class_3300(class_3264.field_14188, packs);
        appearances = new PlateAppearance(resources);
    }

    static class_2960 id(String id) {
        return class_2960.method_60654(id);
    }

    @Test
    void overridesStorageBlocksAndLogs() {
        // Iron has no override and resolves to its storage block with the metal style. Leather is
        // redirected to oak_log and uses the top face of the log. Diamond, whose override names
        // the style "shiny", and test:nothing, which has no source, both throw.
        assertEquals(new Appearance("block", id("textures/block/iron_block.png"), "metal"), appearances.resolve(id("iron")));
        assertEquals(new Appearance("gem", id("textures/item/gold_ingot.png")), appearances.resolve(id("gold")));
        assertEquals(new Appearance("scale", id("textures/item/turtle_scute.png")), appearances.resolve(id("turtle_scute")));
        assertEquals(new Appearance("log", id("textures/block/oak_log_top.png"), "wood"), appearances.resolve(id("leather")));
        assertEquals(new Appearance("block", id("test:textures/block/oak_bark.png"), "wood"), appearances.resolve(id("test:bark")));
        assertThrows(IllegalArgumentException.class, () -> appearances.resolve(id("diamond")));
        assertThrows(IllegalArgumentException.class, () -> appearances.resolve(id("test:nothing")));
    }

    @Test
    void animatedSourceKeepsFrameOrderAndTiming() throws Exception {
        PlateAtlasSource.GeneratedSprite sprite = PlateAtlasSource.generateSprite(resources, appearances, id("test:glow"));
        // All 48 rows are kept, so every frame of the source becomes part of the sprite.
        assertEquals(48, sprite.image().method_4323());
        class_1079 animation = sprite.metadata().method_43041(class_1079.field_5337).orElseThrow();
        List<List<Integer>> frames = new ArrayList<>();
        animation.method_33460((index, time) -> frames.add(List.of(index, time)));
        // The frames come out in the file's order (2 then 0) with the times 3 and 5, and 3 stays
        // the default frame time.
        assertEquals(List.of(List.of(2, 3), List.of(0, 5)), frames);
        assertEquals(3, animation.method_4684());
    }
}

package net.galledex.expert_armor;

import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.ModInitializer;
import net.minecraft.*;

/**
 * A mod made by the tests: its entrypoint registers steel ingots and armor in the namespaces moda
 * and modb. The helpers write JSON with ' for ", and put mods where Fabric Loader finds them.
 */
public class TestMod implements ModInitializer {

    @Override
    public void onInitialize() {
        steel("moda", class_1738.class_8051.field_41934, "helmet");
        steel("modb", class_1738.class_8051.field_41937, "boots");
    }

    public static void steel(String namespace, class_1738.class_8051 type, String piece) {
        class_7923.field_41178.method_10221(class_1802.field_8162);
        class_2378.method_10230(class_7923.field_41178, class_2960.method_60655(namespace, "steel_ingot"), new class_1792(new class_1792.class_1793()));
        class_1741 material = class_2378.method_10230(class_7923.field_48976, class_2960.method_60655(namespace, "steel"), new class_1741(() -> ingredient("{'item':'" + namespace + ":steel_ingot'}")));
        class_2378.method_10230(class_7923.field_41178, class_2960.method_60655(namespace, "steel_" + piece),
                new class_1738(class_7923.field_48976.entry(material), type, new class_1792.class_1793().maxCount(1)));
    }

    public static class_1856 ingredient(String json) {
        return class_1856.field_46095.parse(JsonOps.INSTANCE, JsonParser.parseString(json.replace('\'', '"'))).getOrThrow();
    }

    public static String recipe(String result, String item, String... pattern) {
        return "{'type':'crafting_shaped','key':{'X':{'item':'" + item + "'}},'pattern':['" + String.join("','", pattern) + "'],'result':{'id':'" + result + "'}}";
    }

    // Pairs of relative path and text.
    public static Path write(Path root, String... files) throws IOException {
        for (int i = 0; i < files.length; i += 2) {
            Files.createDirectories(root.resolve(files[i]).getParent());
            Files.writeString(root.resolve(files[i]), files[i + 1].replace('\'', '"'));
        }
        return root;
    }

    // Fabric Loader finds mods through the context class loader, as the launcher sets it.
    public static void use(Path... mods) throws IOException {
        URL[] urls = new URL[mods.length];
        for (int i = 0; i < mods.length; i++) urls[i] = mods[i].toUri().toURL();
        Thread.currentThread().setContextClassLoader(new URLClassLoader(urls, TestMod.class.getClassLoader()));
    }
}

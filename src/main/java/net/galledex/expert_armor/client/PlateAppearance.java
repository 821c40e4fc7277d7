/*
 * Decides, for each armor material, which source texture and which drawing style its generated
 * plate sprite uses. The constructor reads optional per-material overrides from
 * expert_armor:plate_styles.json. resolve tries candidate source items in order: the override's
 * "source" first, then MaterialSources.candidates. The first registered item with a findable
 * texture decides the result. Style comes from the override, then MaterialTags.style, then name
 * classification. Wood pillars and metal, gem or block materials are then redirected to log end
 * faces or storage-block faces. Textures are found by walking item model JSON parent chains
 * through the class_3300 given at construction.
 */
package net.galledex.expert_armor.client;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.class_1079;
import net.minecraft.class_1747;
import net.minecraft.class_2465;
import net.minecraft.class_2960;
import net.minecraft.class_3300;
import net.minecraft.class_7923;
import net.galledex.expert_armor.Initialise;
import net.galledex.expert_armor.item.MaterialSources;
import net.galledex.expert_armor.item.MaterialTags;

public final class PlateAppearance {
    /**
     * style is the final look and may be "log", which is not in STYLES. texture is a full
     * textures/….png id. templateStyle names the template image; the two-argument constructor
     * makes it equal to style. metalTemplate is true only for a metal material drawn from a
     * storage-block face.
     */
    public record Appearance(String style, class_2960 texture, String templateStyle) {
        public Appearance(String style, class_2960 texture) { this(style, texture, style); }
        public boolean metalTemplate() { return style.equals("block") && templateStyle.equals("metal"); }
    }

    /**
     * Only styles from overrides, MaterialTags or classify are checked against this set; "log" is
     * produced after the check.
     */
    private static final Set<String> STYLES = Set.of(
            "block", "metal", "gem", "fur", "cloth", "wood", "leather", "bone", "scale"
    );

    private final class_3300 resources;
    /**
     * Keyed by the material's full id string, for example "minecraft:iron". Each value may hold
     * "source" and "style". A missing file gives an empty object.
     */
    private final JsonObject overrides;

    public PlateAppearance(class_3300 resources) {
        this.resources = resources;
        this.overrides = readJson(class_2960.method_60655(Initialise.MOD_ID, "plate_styles.json")).orElseGet(JsonObject::new);
    }

    public Appearance resolve(class_2960 material) {
        // Materials without an entry get an empty object, so every later has() check is false.
        JsonObject override = overrides.has(material.toString()) ? overrides.getAsJsonObject(material.toString()) : new JsonObject();
        List<class_2960> candidates = new ArrayList<>();
        if (override.has("source")) candidates.add(class_2960.method_60654(override.get("source").getAsString()));
        candidates.addAll(MaterialSources.candidates(material));

        // Candidates that are unregistered or have no texture are skipped. The first that passes
        // decides everything, and later ones are never looked at.
        for (class_2960 source : candidates) {
            if (!class_7923.field_41178.method_10250(source)) continue;
            Optional<class_2960> texture = findTexture(source);
            if (texture.isEmpty()) continue;
            String style = override.has("style") ? override.get("style").getAsString() : MaterialTags.style(source);
            // Classification sees both names, for example "copper_ingot copper" for a source
            // copper_ingot and a material copper.
            if (style == null) style = classify(source.method_12832() + " " + material.method_12832());
            // generateSprite catches this and draws a neutral plate instead.
            if (!STYLES.contains(style)) throw new IllegalArgumentException("Unknown plate style: " + style);
            // Pillar blocks (logs, stems) use their end texture unless they are bark or wood variants
            if (style.equals("wood") && class_7923.field_41178.method_10223(source) instanceof class_1747 item) {
                // "oak_log" counts as a log. "stripped_oak_wood" and "crimson_hyphae" do not, by
                // suffix. "oak_bark" and "bark/oak" match the whole-segment bark pattern, while
                // "barkeep" does not.
                boolean log = item.method_7711() instanceof class_2465
                        && !source.method_12832().matches("(^|.*[/_])bark([/_].*|$)")
                        && !source.method_12832().endsWith("_wood")
                        && !source.method_12832().endsWith("_hyphae");
                // Logs use the top lookup, which prefers end textures, and fall back to the
                // ordinary texture when no end face exists.
                return new Appearance(log ? "log" : "block",
                        log ? findTexture(source, true).orElse(texture.get()) : texture.get(), "wood");
            }
            // An explicit "block" style always looks for a storage block. Metal and gem styles
            // look for one only when the override sets no style.
            if (style.equals("block") || !override.has("style") && (style.equals("metal") || style.equals("gem"))) {
                // The order is the source itself if it is a class_1747, then base_block,
                // base_storage_block and block_of_base; the first block with a texture wins.
                for (class_2960 storageBlock : storageBlocks(source)) {
                    Optional<class_2960> face = findTexture(storageBlock);
                    if (face.isPresent()) {
                        // An animated item texture is kept over a static face of a layered block
                        // model, so the plate keeps the item's animation.
                        if (!style.equals("block") && animated(texture.get()) && !animated(face.get()) && layered(storageBlock))
                            return new Appearance(style, texture.get());
                        // The original style moves into templateStyle; for example, metal becomes
                        // ("block", face, "metal"), and metalTemplate() then returns true.
                        return new Appearance("block", face.get(), style);
                    }
                }
            }
            return new Appearance(style, texture.get());
        }
        throw new IllegalArgumentException("No source texture for armor material " + material);
    }

    /**
     * True when the texture's metadata holds the class_1079.field_5337 section. A missing texture
     * raises IOException and counts as false.
     */
    private boolean animated(class_2960 texture) {
        try {
            return resources.getResourceOrThrow(texture).method_14481()
                    .method_43041(class_1079.field_5337).isPresent();
        } catch (IOException e) {
            return false;
        }
    }

    // True when the block's item model has elements using more than one texture
    private boolean layered(class_2960 block) {
        class_2960 model = block.method_45138("item/");
        Set<class_2960> seen = new HashSet<>();
        // The seen set stops parent cycles, and the walk ends after 16 distinct models.
        while (seen.add(model) && seen.size() <= 16) {
            Optional<JsonObject> json = readJson(model.method_45138("models/").method_48331(".json"));
            // A missing model anywhere in the chain gives false, even after earlier models were
            // read.
            if (json.isEmpty()) return false;
            JsonObject object = json.get();
            Set<String> faces = new HashSet<>();
            // Raw texture strings from every face of every element are collected without resolving
            // "#" references, so "#side" and "#top" count as two.
            if (object.has("elements")) for (JsonElement element : object.getAsJsonArray("elements")) {
                JsonObject elementObject = element.getAsJsonObject();
                if (!elementObject.has("faces")) continue;
                for (Map.Entry<String, JsonElement> face : elementObject.getAsJsonObject("faces").entrySet())
                    faces.add(face.getValue().getAsJsonObject().get("texture").getAsString());
            }
            // A model whose elements use one texture, or that has no elements, passes the decision
            // to its parent.
            if (faces.size() > 1) return true;
            if (!object.has("parent")) return false;
            model = class_2960.method_60654(object.get("parent").getAsString());
        }
        return false;
    }

    private List<class_2960> storageBlocks(class_2960 source) {
        // "iron_ingot" gives base "iron" and "amethyst_crystal" gives "amethyst". Only one
        // trailing suffix is removed, and only at the end.
        String base = source.method_12832().replaceFirst("_(ingot|gem|gemstone|crystal|block)$", "");
        List<class_2960> blocks = new ArrayList<>();
        // The source comes first when its own item is a class_1747.
        if (class_7923.field_41178.method_10223(source) instanceof class_1747) blocks.add(source);
        for (String path : List.of(base + "_block", base + "_storage_block", "block_of_" + base)) {
            // Candidates stay in the source's namespace and are kept only if registered as a
            // class_1747.
            class_2960 candidate = class_2960.method_60655(source.method_12836(), path);
            if (class_7923.field_41178.method_10250(candidate)
                    && class_7923.field_41178.method_10223(candidate) instanceof class_1747) blocks.add(candidate);
        }
        return blocks;
    }

    public static String classify(String name) {
        return MaterialTags.classify(name);
    }

    private Optional<class_2960> findTexture(class_2960 item) {
        return findTexture(item, false);
    }

    private Optional<class_2960> findTexture(class_2960 item, boolean top) {
        // Models are read child first and putIfAbsent never overwrites, so a child's texture
        // variable beats the same key in any parent.
        Map<String, String> textures = new LinkedHashMap<>();
        class_2960 model = item.method_45138("item/");
        Set<class_2960> seen = new HashSet<>();
        while (seen.add(model) && seen.size() <= 16) {
            Optional<JsonObject> json = readJson(model.method_45138("models/").method_48331(".json"));
            if (json.isEmpty()) break;
            JsonObject object = json.get();
            if (object.has("textures")) object.getAsJsonObject("textures").entrySet()
                    .forEach(entry -> textures.putIfAbsent(entry.getKey(), entry.getValue().getAsString()));
            if (!object.has("parent")) break;
            model = class_2960.method_60654(object.get("parent").getAsString());
        }

        // For a pillar model with "end" and "side", top mode picks end, while normal mode, which
        // has no layer0 or all there, picks side.
        for (String key : top ? new String[] {"end", "top", "up", "all", "side", "particle", "texture", "layer0"}
                : new String[] {"layer0", "all", "side", "front", "top", "particle", "texture"}) {
            String value = textures.get(key);
            // Follow "#name" references to other texture variables, stopping on cycles
            Set<String> references = new HashSet<>();
            // "#all" is replaced by the value of "all". A cycle such as "#a"→"#b"→"#a" stops with
            // a "#" value, which the next check rejects.
            while (value != null && value.startsWith("#") && references.add(value))
                value = textures.get(value.substring(1));
            if (value != null && !value.startsWith("#")) {
                // A value such as "ns:block/x" becomes "ns:textures/block/x.png".
                class_2960 texture = class_2960.method_60654(value).method_45138("textures/")
                        .method_48331(".png");
                // A variable whose texture file does not exist is passed over, and the next key is
                // tried.
                if (resources.method_14486(texture).isPresent()) return Optional.of(texture);
            }
        }
        // As a last resort, textures/item/<path>.png and then textures/block/<path>.png are tried
        // for the item's own path.
        for (String folder : List.of("item/", "block/")) {
            class_2960 texture = item.method_45138("textures/" + folder).method_48331(".png");
            if (resources.method_14486(texture).isPresent()) return Optional.of(texture);
        }
        return Optional.empty();
    }

    /**
     * A missing resource gives empty. A read failure becomes an IllegalArgumentException, and
     * content that is not a JSON object throws from getAsJsonObject.
     */
    private Optional<JsonObject> readJson(class_2960 id) {
        return resources.method_14486(id).map(resource -> {
            try (BufferedReader reader = resource.method_43039()) {
                return JsonParser.parseReader(reader).getAsJsonObject();
            } catch (IOException e) {
                throw new IllegalArgumentException("Cannot read " + id, e);
            }
        });
    }
}

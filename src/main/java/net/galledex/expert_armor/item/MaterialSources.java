package net.galledex.expert_armor.item;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.minecraft.class_1738;
import net.minecraft.class_1792;
import net.minecraft.class_1856;
import net.minecraft.class_2960;
import net.minecraft.class_3264;
import net.minecraft.class_3268;
import net.minecraft.class_3286;
import net.minecraft.class_7225;
import net.minecraft.class_7923;
import net.galledex.expert_armor.recipe.ArmorRecipeAnalysis;

/**
 * Knows which materials get plates and which items stand for each: the armor recipes bundled with
 * the game and every mod, and the material sources that the server sends to its players.
 */
public final class MaterialSources {

    /**
     * Accepted items per material, in the order the recipes gave them. Only indexBundledRecipes()
     * fills this map.
     */
    private static final Map<class_2960, Set<class_2960>> INDEX = new LinkedHashMap<>();
    /**
     * Server and client sources are separate, because a singleplayer game holds both sides in one
     * process. Each map is replaced whole, never changed in place.
     */
    private static volatile Map<class_2960, JsonElement> serverSources = Map.of();
    private static volatile Map<class_2960, JsonElement> clientSources = Map.of();

    private MaterialSources() {}

    /**
     * Vanilla files are read first, then each mod's data/<namespace>/recipe files in sorted path
     * order. Each call starts the index afresh.
     */
    public static void indexBundledRecipes() {
        INDEX.clear();
        try (class_3268 vanilla = class_3286.method_45287()) {
            vanilla.method_14408(class_3264.field_14190, "minecraft", "recipe", (id, input) -> {
                if (!id.method_12832().endsWith(".json")) return;
                try (InputStreamReader reader = new InputStreamReader(input.get(), StandardCharsets.UTF_8)) {
                    index(JsonParser.parseReader(reader).getAsJsonObject());
                } catch (RuntimeException | IOException ignored) {
                    // malformed recipe files are skipped
                }
            });
        }
        for (ModContainer mod : FabricLoader.getInstance().getAllMods()) {
            java.util.Optional<Path> data = mod.findPath("data");
            if (data.isEmpty()) continue;
            try (Stream<Path> paths = Files.walk(data.get())) {
                for (Path path : paths.filter(p -> p.toString().endsWith(".json")).sorted().toList()) {
                    // moda/recipe/steel_helmet.json is a recipe; moda/tags/item/steel.json is not.
                    String[] relative = data.get().relativize(path).toString().replace('\\', '/').split("/");
                    if (relative.length < 3 || !relative[1].equals("recipe")) continue;
                    try (java.io.BufferedReader reader = Files.newBufferedReader(path)) {
                        index(JsonParser.parseReader(reader).getAsJsonObject());
                    } catch (RuntimeException | IOException ignored) {
                        // malformed recipe files are skipped
                    }
                }
            } catch (IOException exception) {
                org.slf4j.LoggerFactory.getLogger("expert_armor").warn("Cannot index recipes for {}", mod.getMetadata().getId(), exception);
            }
        }
    }

    /**
     * Only a shaped recipe for one piece of registered armor with a plate shape counts. A key that
     * cannot be decoded throws, so the file is skipped before anything is recorded.
     */
    private static void index(JsonObject json) {
        if (!class_2960.method_60654(json.get("type").getAsString()).equals(class_2960.method_60656("crafting_shaped"))) return;
        JsonObject result = json.getAsJsonObject("result");
        class_2960 output = class_2960.method_60654(result.get("id").getAsString());
        // An absent count is 1.
        if (!class_7923.field_41178.method_10250(output) || !(class_7923.field_41178.method_10223(output) instanceof class_1738 armor)
                || ArmorRecipeAnalysis.shape(armor.method_48398()) == null || result.has("count") && result.get("count").getAsInt() != 1) return;
        JsonObject key = json.getAsJsonObject("key");
        List<class_1856> ingredients = new ArrayList<>();
        for (JsonElement row : json.getAsJsonArray("pattern"))
            for (char symbol : row.getAsString().toCharArray())
                ingredients.add(symbol == ' ' ? class_1856.field_9017 : class_1856.field_46095.parse(JsonOps.INSTANCE, key.get(String.valueOf(symbol))).getOrThrow());
        class_1856 raw = ArmorRecipeAnalysis.select(ingredients, armor.method_7686().comp_349().comp_2301().get());
        if (raw == null) return;
        for (class_2960 item : accepted(ArmorRecipeAnalysis.json(raw))) INDEX.computeIfAbsent(material(item), ignored -> new LinkedHashSet<>()).add(item);
    }

    public static Set<class_2960> craftableMaterials() {
        return Collections.unmodifiableSet(INDEX.keySet());
    }

    /**
     * Materials with the same path are one material. The minecraft key names it when craftable,
     * else the first such key in sorted order. An id that is not craftable is its own key.
     */
    public static class_2960 canonicalKey(class_2960 id) {
        if (!INDEX.containsKey(id)) return id;
        class_2960 vanilla = class_2960.method_60656(id.method_12832());
        if (INDEX.containsKey(vanilla)) return vanilla;
        return INDEX.keySet().stream().filter(key -> key.method_12832().equals(id.method_12832())).sorted().findFirst().orElse(id);
    }

    /**
     * Best first: the items of the sources this client last received for the same material, then
     * the indexed items, the key's own first. Ids the registry lacks stay, so callers filter.
     */
    public static List<class_2960> candidates(class_2960 key) {
        class_2960 canonical = canonicalKey(key);
        Set<class_2960> candidates = new LinkedHashSet<>();
        clientSources.forEach((material, source) -> {
            if (canonicalKey(material).equals(canonical)) candidates.addAll(accepted(source));
        });
        candidates.addAll(INDEX.getOrDefault(key, Set.of()));
        INDEX.forEach((material, items) -> {
            if (canonicalKey(material).equals(canonical)) candidates.addAll(items);
        });
        return List.copyOf(candidates);
    }

    /**
     * The distinct materials of the items raw accepts, in order.
     */
    public static List<class_2960> plateKeys(class_1856 raw, class_2960 armorId) {
        return accepted(ArmorRecipeAnalysis.json(raw)).stream().map(MaterialSources::material).distinct().toList();
    }

    /**
     * raw itself when all its items have this material, so a tag stays a tag. Otherwise only its
     * items of this material.
     */
    public static class_1856 craftingIngredient(class_2960 key, class_1856 raw) {
        List<class_2960> items = accepted(ArmorRecipeAnalysis.json(raw));
        if (items.stream().allMatch(item -> material(item).equals(key))) return raw;
        return class_1856.method_8091(items.stream().filter(item -> material(item).equals(key)).map(class_7923.field_41178::method_10223).toArray(class_1792[]::new));
    }

    /**
     * Null when no item that plateRaw accepts is registered.
     */
    public static class_1792 unpackItem(class_2960 key, class_1856 plateRaw, class_7225.class_7874 lookup) {
        return accepted(ArmorRecipeAnalysis.json(plateRaw)).stream().filter(class_7923.field_41178::method_10250).findFirst().map(class_7923.field_41178::method_10223).orElse(null);
    }

    public static void setServerSources(Map<class_2960, JsonElement> sources) {
        serverSources = Collections.unmodifiableMap(new LinkedHashMap<>(sources));
    }

    /**
     * One object from material key to ingredient JSON, {} before any data load.
     */
    public static String serverSourcesJson() {
        JsonObject json = new JsonObject();
        serverSources.forEach((key, source) -> json.add(key.toString(), source));
        return json.toString();
    }

    /**
     * True when the sources changed, so the caller reloads resources. Unreadable JSON keeps the old
     * sources.
     */
    public static boolean acceptServerSources(String json) {
        Map<class_2960, JsonElement> parsed = new LinkedHashMap<>();
        try {
            JsonParser.parseString(json).getAsJsonObject().entrySet().forEach(entry -> parsed.put(class_2960.method_60654(entry.getKey()), entry.getValue()));
        } catch (RuntimeException exception) {
            org.slf4j.LoggerFactory.getLogger("expert_armor").warn("Ignoring unreadable material sources from the server", exception);
            return false;
        }
        if (parsed.equals(clientSources)) return false;
        clientSources = Collections.unmodifiableMap(parsed);
        return true;
    }

    public static void clearClientSources() {
        clientSources = Map.of();
    }

    /**
     * One trailing suffix is removed, the ones PlateAppearance.storageBlocks strips, so iron_ingot
     * and iron_block both give iron.
     */
    private static class_2960 material(class_2960 item) {
        return class_2960.method_60655(item.method_12836(), item.method_12832().replaceFirst("_(ingot|gem|gemstone|crystal|block)$", ""));
    }

    /**
     * Tag members come from MaterialTags.serverItems when it has a value, otherwise from
     * MaterialTags.items. Each item is kept once, in order.
     */
    private static List<class_2960> accepted(JsonElement source) {
        Set<class_2960> items = new LinkedHashSet<>();
        if (source.isJsonArray()) source.getAsJsonArray().forEach(entry -> items.addAll(accepted(entry)));
        if (!source.isJsonObject()) return List.copyOf(items);
        JsonObject object = source.getAsJsonObject();
        if (object.has("item")) items.add(class_2960.method_60654(object.get("item").getAsString()));
        if (object.has("tag")) {
            class_2960 tag = class_2960.method_60654(object.get("tag").getAsString());
            items.addAll(MaterialTags.serverItems(tag).orElseGet(() -> MaterialTags.items(tag)));
        }
        return List.copyOf(items);
    }
}

/*
 * Collects item tag definitions from the built-in "minecraft" tags/item resources and from every
 * loaded mod's data folder into TAGS, a map from tag id to raw entry strings, then flattens them
 * into the gems, ingots and flowers sets. index() must run before the flattened sets, items() or
 * the flower checks give useful answers, because until then TAGS and those sets are empty.
 * loadServerTags separately publishes an immutable snapshot of tag members from a class_3300 for
 * serverItems to read. style and classify turn an item or a material name into a style string such
 * as "metal" or "gem".
 */
package net.galledex.expert_armor.item;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2356;
import net.minecraft.class_2521;
import net.minecraft.class_2960;
import net.minecraft.class_3264;
import net.minecraft.class_3268;
import net.minecraft.class_3286;
import net.minecraft.class_3300;
import net.minecraft.class_3503;
import net.minecraft.class_6862;
import net.minecraft.class_6880;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public final class MaterialTags {

    /**
     * Tag id to raw entries in file order; an entry starting with "#" names another tag, anything
     * else names an item. Files read later add to earlier entries unless they set "replace".
     */
    private static final Map<class_2960, List<String>> TAGS = new HashMap<>();
    /**
     * Immutable and empty until index() rebuilds them.
     */
    private static Set<class_2960> gems = Set.of();
    private static Set<class_2960> ingots = Set.of();
    private static Set<class_2960> flowers = Set.of();
    /**
     * Volatile so a reader on another thread sees the whole snapshot once it is assigned; null
     * means loadServerTags has not run yet.
     */
    private static volatile Map<class_2960, List<class_2960>> serverItems;

    private MaterialTags() {}

    public static void index() {
        // Cleared so that calling index() again does not duplicate every entry.
        TAGS.clear();
        try (class_3268 vanilla = class_3286.method_45287()) {
            vanilla.method_14408(class_3264.field_14190, "minecraft", "tags/item", (id, input) -> {
                if (!id.method_12832().endsWith(".json")) return;
                // Keeps the namespace and strips the prefix and suffix, e.g. "tags/item/logs.json"
                // becomes path "logs".
                class_2960 tag = class_2960.method_60655(id.method_12836(), id.method_12832().substring("tags/item/".length(), id.method_12832().length() - ".json".length()));
                try (InputStreamReader reader = new InputStreamReader(input.get(), StandardCharsets.UTF_8)) {
                    JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                    List<String> values = TAGS.computeIfAbsent(tag, ignored -> new ArrayList<>());
                    // An entry is either a plain string or an object whose "id" field holds the
                    // string.
                    for (JsonElement entry : json.getAsJsonArray("values")) values.add(entry.isJsonObject() ? entry.getAsJsonObject().get("id").getAsString() : entry.getAsString());
                } catch (RuntimeException | IOException ignored) {
                    // malformed tag files are skipped
                }
            });
        }
        for (ModContainer mod : FabricLoader.getInstance().getAllMods()) {
            java.util.Optional<Path> data = mod.findPath("data");
            if (data.isEmpty()) continue;
            try (Stream<Path> paths = Files.walk(data.get())) {
                // Sorted so files inside one mod are read in a stable order, which decides what a
                // "replace" file discards.
                for (Path path : paths.filter(p -> p.toString().endsWith(".json")).sorted().toList()) {
                    // Backslashes are normalised so Windows paths still match "/tags/item/".
                    String relative = data.get().relativize(path).toString().replace('\\', '/');
                    int marker = relative.indexOf("/tags/item/");
                    if (marker < 0) continue;
                    // For example "mymod/tags/item/gems/ruby.json" gives namespace "mymod" and
                    // path "gems/ruby".
                    class_2960 id = class_2960.method_60655(relative.substring(0, marker), relative.substring(marker + "/tags/item/".length(), relative.length() - ".json".length()));
                    try (java.io.BufferedReader reader = Files.newBufferedReader(path)) {
                        JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                        // Discards everything gathered so far for this tag, including built-in
                        // entries, before adding this file's values.
                        if (json.has("replace") && json.get("replace").getAsBoolean()) TAGS.remove(id);
                        List<String> values = TAGS.computeIfAbsent(id, ignored -> new ArrayList<>());
                        for (JsonElement entry : json.getAsJsonArray("values")) values.add(entry.isJsonObject() ? entry.getAsJsonObject().get("id").getAsString() : entry.getAsString());
                    } catch (RuntimeException | IOException ignored) {
                        // malformed tag files are skipped
                    }
                }
            } catch (IOException exception) {
                // A failed walk only logs a warning; the other mods are still indexed.
                org.slf4j.LoggerFactory.getLogger("expert_armor").warn("Cannot index item tags for {}", mod.getMetadata().getId(), exception);
            }
        }
        // Resolved only after every source is read, because a tag may reference tags defined in
        // other mods.
        gems = resolve("gems");
        ingots = resolve("ingots");
        Set<class_2960> flowerItems = new HashSet<>();
        // Any tag whose path contains "flowers", such as "small_flowers", in any namespace feeds
        // one shared set.
        TAGS.keySet().stream().filter(tag -> tag.method_12832().contains("flowers")).forEach(tag -> collect(tag, new HashSet<>(), flowerItems));
        flowers = Set.copyOf(flowerItems);
    }

    public static void loadServerTags(class_3300 resources) {
        // The lookup answers empty when method_10250 rejects an id, so the loader gets no value
        // for it.
        var loader = new class_3503<class_1792>(id -> class_7923.field_41178.method_10250(id) ? java.util.Optional.of(class_7923.field_41178.method_10223(id)) : java.util.Optional.empty(), "tags/item");
        Map<class_2960, List<class_2960>> loaded = new HashMap<>();
        // Members are mapped back to ids and sorted, so each list has a stable order.
        loader.method_33176(resources).forEach((tag, values) -> loaded.put(tag, values.stream().map(class_7923.field_41178::method_10221).sorted().toList()));
        serverItems = Map.copyOf(loaded);
    }

    public static java.util.Optional<List<class_2960>> serverItems(class_2960 tag) {
        // Read once so the null check and the lookup use the same map.
        Map<class_2960, List<class_2960>> current = serverItems;
        // An empty Optional means nothing is loaded yet; a loaded snapshot without the tag gives
        // an empty list instead.
        return current == null ? java.util.Optional.empty() : java.util.Optional.of(current.getOrDefault(tag, List.of()));
    }

    public static boolean flowerSource(JsonElement source) {
        // An array qualifies if any element qualifies.
        if (source.isJsonArray()) return source.getAsJsonArray().asList().stream().anyMatch(MaterialTags::flowerSource);
        if (!source.isJsonObject()) return false;
        JsonObject object = source.getAsJsonObject();
        // "tag" is checked before "item" when both are present.
        if (object.has("tag")) {
            class_2960 tag = class_2960.method_60654(object.get("tag").getAsString());
            if (tag.method_12832().contains("flowers")) return true;
            List<class_2960> members = items(tag);
            // The isEmpty guard is needed because allMatch on an empty stream would answer true.
            return !members.isEmpty() && members.stream().allMatch(MaterialTags::flower);
        }
        if (object.has("item")) return flower(class_2960.method_60654(object.get("item").getAsString()));
        return false;
    }

    private static boolean flower(class_2960 item) {
        if (flowers.contains(item)) return true;
        // Outside the indexed set, the item still counts when its class_1747 form has a
        // method_7711 that is a class_2356 or a class_2521.
        return class_7923.field_41178.method_10223(item) instanceof class_1747 block
                && (block.method_7711() instanceof class_2356 || block.method_7711() instanceof class_2521);
    }

    public static List<class_2960> items(class_2960 tag) {
        Set<class_2960> items = new HashSet<>();
        collect(tag, new HashSet<>(), items);
        // Resolves from the indexed TAGS rather than the server snapshot, and drops ids that
        // method_10250 rejects.
        return items.stream().filter(class_7923.field_41178::method_10250).sorted().toList();
    }

    private static Set<class_2960> resolve(String kind) {
        Set<class_2960> items = new HashSet<>();
        // Matches the kind itself or its sub-tags in any namespace, e.g. "c:gems" and
        // "c:gems/ruby", but not "gemstones".
        for (class_2960 tag : TAGS.keySet()) if (tag.method_12832().equals(kind) || tag.method_12832().startsWith(kind + "/")) collect(tag, new HashSet<>(), items);
        return Set.copyOf(items);
    }

    private static void collect(class_2960 tag, Set<class_2960> seen, Set<class_2960> items) {
        // The seen set stops reference cycles and repeated visits; each root call starts with a
        // fresh one. An unknown tag contributes nothing.
        if (!seen.add(tag)) return;
        for (String entry : TAGS.getOrDefault(tag, List.of())) {
            if (entry.startsWith("#")) collect(class_2960.method_60654(entry.substring(1)), seen, items);
            else items.add(class_2960.method_60654(entry));
        }
    }

    public static String style(class_2960 item) {
        class_6880.class_6883<class_1792> entry = class_7923.field_41178.method_10223(item).method_40131();
        // Ingots are tested before gems, so an item in both groups is "metal"; an item in neither
        // gives null.
        if (entry.method_40220(class_6862.method_40092(class_7924.field_41197, class_2960.method_60655("c", "ingots"))) || ingots.contains(item)) return "metal";
        if (entry.method_40220(class_6862.method_40092(class_7924.field_41197, class_2960.method_60655("c", "gems"))) || gems.contains(item)) return "gem";
        return null;
    }

    /**
     * First matching rule wins and the order matters: "dragon_scale_hide" reaches the leather rule
     * before the scale rule and returns "leather".
     */
    public static String classify(String name) {
        name = name.toLowerCase(Locale.ROOT);
        if (name.matches(".*(fur|pelt|feather).*")) return "fur";
        // The non-alphanumeric bounds keep "ingot" from matching inside a longer word.
        if (name.matches(".*(^|[^a-z0-9])ingots?([^a-z0-9]|$).*")) return "metal";
        if (name.matches(".*(cloth|fabric|wool|fleece|silk|cotton|linen|weave|woven|canvas).*")) return "cloth";
        if (name.matches(".*(^|[^a-z0-9])(wood|wooden|logs?|stems?|hyphae|planks?|timber|bamboo|bark)([^a-z0-9]|$).*")) return "wood";
        if (name.matches(".*(bone|ivory|fossil|tooth|fang|tusk).*")) return "bone";
        if (name.matches(".*(leather|hide|skin).*")) return "leather";
        if (name.matches(".*(scale|scute|shell|chitin|carapace|turtle).*")) return "scale";
        // Bounded words avoid matching substrings, so "ironwood" fails both this rule and the wood
        // rule and only reaches the fallback.
        if (name.matches(".*(^|[^a-z0-9])(bronze|copper|mythril|mithril|orichalcum|iron|gold|silver|steel|tin|lead|zinc|nickel|aluminium|aluminum|brass|electrum|platinum|titanium|tungsten|palladium|osmium|cobalt|netherite)([^a-z0-9]|$).*")) return "metal";
        if (name.matches(".*(diamond|emerald|gem|ruby|sapphire|amethyst|crystal|quartz|topaz|jade|alexandrite|carbonado|citrine|corundum|kunzite|moissanite|peridot|spinel|tourmaline|ametrine|zircon|opal|garnet|zanite|gravitite).*")) return "gem";
        // Anything unrecognised defaults to "metal".
        return "metal";
    }
}

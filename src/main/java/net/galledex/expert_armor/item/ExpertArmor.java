/*
 * Registers one plate item per canonical craftable material key and exposes the plates through
 * PLATES, where alias keys share their canonical key's item. discover builds the tag and recipe
 * indexes, registers canonical keys, then lets aliases copy their entries. Each plate's id suffix
 * and display text follow the material's style, which is cached per canonical key.
 */
package net.galledex.expert_armor.item;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import org.slf4j.LoggerFactory;

public final class ExpertArmor {
	/**
	 * Insertion-ordered; values repeat because aliases share items.
	 */
	public static final Map<class_2960,class_1792> PLATES=new LinkedHashMap<>();
	private static final Map<class_2960,String>STYLES=new HashMap<>();
	/**
	 * Takes the first candidate present in the registry and prefers its tagged style over a
	 * classification of its path. When no candidate is present, it classifies the key's own path.
	 * The first answer for each key is kept.
	 */
	private static String materialStyle(class_2960 id){return STYLES.computeIfAbsent(MaterialSources.canonicalKey(id),k->MaterialSources.candidates(k).stream().filter(class_7923.field_41178::method_10250).findFirst().map(s->{String tagged=MaterialTags.style(s);return tagged==null?MaterialTags.classify(s.method_12832()):tagged;}).orElseGet(()->MaterialTags.classify(k.method_12832())));} 
	/**
	 * Drops repeated alias values, then sorts by name ignoring case, with the registry id breaking
	 * ties.
	 */
	public static List<class_1792>creativePlates(){return PLATES.values().stream().distinct().sorted(java.util.Comparator.comparing((class_1792 i)->i.method_7848().getString(),String.CASE_INSENSITIVE_ORDER).thenComparing(i->class_7923.field_41178.method_10221(i).toString())).toList();}
	/**
	 * Canonical keys go first, so an alias whose canonical key is craftable finds that plate
	 * already in PLATES.
	 */
	public static void discover(){MaterialTags.index();MaterialSources.indexBundledRecipes();MaterialSources.craftableMaterials().stream().sorted().filter(id->MaterialSources.canonicalKey(id).equals(id)).forEach(ExpertArmor::register);MaterialSources.craftableMaterials().stream().sorted().filter(id->!MaterialSources.canonicalKey(id).equals(id)).forEach(id->PLATES.put(id,PLATES.get(MaterialSources.canonicalKey(id))));LoggerFactory.getLogger("expert_armor").info("Registered {} shared plates",PLATES.values().stream().distinct().count());}
	/**
	 * Aliases resolve to their canonical key, so they share one plate id. Keys whose namespace is
	 * not "minecraft" get a generated/<namespace>/<path> path.
	 */
	public static class_2960 plateId(class_2960 id){String path=switch(materialStyle(id=MaterialSources.canonicalKey(id))){case"gem"->"_inlay";case"leather"->"_panel";case"cloth"->"_padding";case"wood"->"_bracing";case"scale"->"_lamella";default->"_plate";};return class_2960.method_60655("expert_armor",id.method_12836().equals("minecraft")?id.method_12832()+path:"generated/"+id.method_12836()+"/"+id.method_12832()+path);} 
	/**
	 * computeIfAbsent registers each key at most once. The name is rebuilt on every call from the
	 * current source item.
	 */
	private static void register(class_2960 id){PLATES.computeIfAbsent(id,k->class_2378.method_10230(class_7923.field_41178,plateId(id),new class_1792(new class_1792.class_1793()){
		@Override public class_2561 method_7848(){return method_7864(method_7854());}
		@Override public class_2561 method_7864(class_1799 stack){
			class_1792 source=MaterialSources.candidates(id).stream().filter(class_7923.field_41178::method_10250).map(class_7923.field_41178::method_10223).findFirst().orElse(class_1802.field_8162);
			String fallback=id.method_12832().replace('_',' ').replace('/',' ');
			// With no registered candidate, the name comes from the key's path, capitalised, with
			// underscores and slashes turned into spaces.
			String raw=source==class_1802.field_8162?Character.toUpperCase(fallback.charAt(0))+fallback.substring(1):source.method_7848().getString();
			// Removes the whole words ingot, plate, armor and armour in any case, so "Iron Ingot"
			// becomes "Iron".
			raw=raw.replaceAll("(?i)\\b(ingot|plate|armor|armour)\\b","").replaceAll("\\s+"," ").trim();
			if(raw.isEmpty())raw=Character.toUpperCase(fallback.charAt(0))+fallback.substring(1);
			String style=materialStyle(id);
			// Leather names also lose leather, hide and skin; if nothing remains, the plain key is
			// used.
			if(style.equals("leather")){String plain=raw.replaceAll("(?i)\\b(leather|hide|skin)\\b","").replaceAll("\\s+"," ").trim();return plain.isEmpty()?class_2561.method_43471("item.expert_armor.leather_plain"):class_2561.method_43469("item.expert_armor.leather",class_2561.method_43470(plain));}
			class_2561 cleaned=class_2561.method_43470(raw);
			// Other styles choose the inlay, padding, bracing, lamella or plate key, which is
			// passed under the item's own key with a "%s" pattern.
			return class_2561.method_48322(method_7876(),"%s",class_2561.method_43469("item.expert_armor."+(style.equals("gem")?"inlay":style.equals("cloth")?"padding":style.equals("wood")?"bracing":style.equals("scale")?"lamella":"plate"),cleaned));
		}
	}));}
}

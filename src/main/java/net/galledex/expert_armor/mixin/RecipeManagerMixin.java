/*
 * Runs at the end of class_1863's method_20705: it refreshes the MaterialTags server snapshot from
 * the same resources, then passes the output of PlateRecipes.generate to method_20702.
 */
package net.galledex.expert_armor.mixin;

import com.google.gson.JsonElement;

import java.util.Map;

import net.minecraft.class_1863;
import net.minecraft.class_2960;
import net.minecraft.class_3300;
import net.minecraft.class_3695;
import net.minecraft.class_7225;
import net.galledex.expert_armor.item.MaterialTags;
import net.galledex.expert_armor.recipe.PlateRecipes;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1863.class)
public class RecipeManagerMixin {
    /**
     * Shadowed so it can be handed to PlateRecipes.generate.
     */
    @Shadow @Final private class_7225.class_7874 field_48848;

    @Inject(method = "method_20705(Ljava/util/Map;Lnet/minecraft/class_3300;Lnet/minecraft/class_3695;)V", at = @At("TAIL"))
    private void expertArmor$recipes(Map<class_2960, JsonElement> json, class_3300 resources, class_3695 profiler, CallbackInfo ci) {
        // The cast through Object is needed because the mixin class is not declared as a
        // class_1863.
        class_1863 manager = (class_1863) (Object) this;
        MaterialTags.loadServerTags(resources);
        // The snapshot is replaced first, so it comes from the same resources as this reload.
        manager.method_20702(PlateRecipes.generate(manager.method_8126(), field_48848));
    }
}

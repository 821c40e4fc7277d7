/*
 * Calls ExpertArmor.discover() at the start of class_7923's static method_47491, before that
 * method's own body runs.
 */
package net.galledex.expert_armor.mixin;

import net.minecraft.class_7923;
import net.galledex.expert_armor.item.ExpertArmor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_7923.class)
public class RegistriesMixin {
    @Inject(method = "method_47491", at = @At("HEAD"))
    private static void expertArmor$plates(CallbackInfo ci) {
        ExpertArmor.discover();
    }
}

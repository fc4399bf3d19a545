/*
 * Replaces the result of FontSet.source with an IconGlyphSource wrapping the original, whatever
 * filterFishy is.
 */
package com.briveren.icon.mixin;

import com.briveren.icon.font.IconGlyphSource;

import net.minecraft.client.gui.GlyphSource;
import net.minecraft.client.gui.font.FontSet;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(FontSet.class)
public abstract class FontSetMixin {
    @Inject(method = "source", at = @At("RETURN"), cancellable = true)
    private void icon$source(boolean filterFishy, CallbackInfoReturnable<GlyphSource> cir) {
        // Injecting at RETURN lets the wrapper receive the already-computed vanilla source.
        cir.setReturnValue(new IconGlyphSource(cir.getReturnValue()));
    }
}

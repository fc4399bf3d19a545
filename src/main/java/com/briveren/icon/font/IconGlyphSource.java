/*
 * Wraps another glyph source so ICON code points render as icons while every other code point
 * falls through to it.
 */
package com.briveren.icon.font;

import net.minecraft.client.gui.GlyphSource;
import net.minecraft.client.gui.font.glyphs.BakedGlyph;
import net.minecraft.util.RandomSource;

public final class IconGlyphSource implements GlyphSource {
    private final GlyphSource delegate;

    public IconGlyphSource(GlyphSource delegate) {
        this.delegate = delegate;
    }

    public BakedGlyph getGlyph(int codePoint) {
        BakedGlyph glyph = IconGlyph.bake(codePoint);
        return glyph == null ? this.delegate.getGlyph(codePoint) : glyph;
    }

    public BakedGlyph getRandomGlyph(RandomSource random, int codePoint) {
        // Random glyph requests always go to the delegate, never to ICON.
        return this.delegate.getRandomGlyph(random, codePoint);
    }
}

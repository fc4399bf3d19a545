// Stand-in for Minecraft's FontSet (host: Minecraft): its own source gives a plain glyph for every code point.
package net.minecraft.client.gui.font;

import com.mojang.blaze3d.font.GlyphInfo;

import net.minecraft.client.gui.GlyphSource;
import net.minecraft.client.gui.font.glyphs.BakedGlyph;
import net.minecraft.util.RandomSource;

public class FontSet {
    public GlyphSource source(boolean filterFishy) {
        return new GlyphSource() {
            @Override
            public BakedGlyph getGlyph(int codePoint) {
                // Every glyph advances 6, whatever the font.
                return () -> GlyphInfo.simple(6f);
            }

            @Override
            public BakedGlyph getRandomGlyph(RandomSource random, int codePoint) {
                return getGlyph(codePoint);
            }
        };
    }
}

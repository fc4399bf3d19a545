// Stand-in for Minecraft's GlyphSource (host: Minecraft): a font's glyphs by code point.
package net.minecraft.client.gui;

import net.minecraft.client.gui.font.glyphs.BakedGlyph;
import net.minecraft.util.RandomSource;

public interface GlyphSource {
    BakedGlyph getGlyph(int codePoint);

    BakedGlyph getRandomGlyph(RandomSource random, int codePoint);
}

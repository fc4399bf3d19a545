// Stand-in for Minecraft's BakedGlyph (host: Minecraft): a glyph ready to draw; drawing is the renderer's.
package net.minecraft.client.gui.font.glyphs;

import com.mojang.blaze3d.font.GlyphInfo;

public interface BakedGlyph {
    GlyphInfo info();
}

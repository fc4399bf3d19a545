// Stand-in for Mojang's UnbakedGlyph (host: Minecraft): a glyph before the font bakes it.
package com.mojang.blaze3d.font;

import net.minecraft.client.gui.font.glyphs.BakedGlyph;

public interface UnbakedGlyph {
    GlyphInfo info();

    BakedGlyph bake(Stitcher stitcher);

    /** The font's glyph stitcher, which the renderer provides. */
    interface Stitcher {
    }
}

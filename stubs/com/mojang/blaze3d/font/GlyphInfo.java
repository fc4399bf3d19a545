// Stand-in for Mojang's GlyphInfo (host: Minecraft): a glyph's metrics.
package com.mojang.blaze3d.font;

public interface GlyphInfo {
    float getAdvance();

    static GlyphInfo simple(float advance) {
        return () -> advance;
    }
}

// Stand-in for Minecraft's GlyphRenderTypes (host: Minecraft's renderer): the texture glyphs draw with.
package net.minecraft.client.gui.font;

import net.minecraft.resources.Identifier;

public record GlyphRenderTypes(Identifier texture) {
    public static GlyphRenderTypes createForColorTexture(Identifier texture) {
        return new GlyphRenderTypes(texture);
    }
}

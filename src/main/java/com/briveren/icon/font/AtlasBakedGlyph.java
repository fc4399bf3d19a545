package com.briveren.icon.font;

import com.mojang.blaze3d.font.GlyphInfo;
import com.mojang.blaze3d.textures.GpuTextureView;

import net.minecraft.client.gui.font.GlyphRenderTypes;
import net.minecraft.client.gui.font.glyphs.BakedGlyph;

/**
 * An ICON glyph baked against one texture: the UV rectangle inside it and the quad's left, right,
 * up and down edges in font units.
 */
public record AtlasBakedGlyph(GlyphInfo info,
                              GlyphRenderTypes renderTypes,
                              GpuTextureView textureView,
                              float u0,
                              float u1,
                              float v0,
                              float v1,
                              float left,
                              float right,
                              float up,
                              float down) implements BakedGlyph {
}

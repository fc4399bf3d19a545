/*
 * Turns ICON code points into baked font glyphs, each with the same 8-unit metrics and an 8 by 8
 * quad. bake tries the item path first, drawing the particle sprite of the item's GUI model
 * straight from its atlas. Otherwise it looks up an API glyph and either samples a standalone
 * texture (DIRECT) or maps the glyph's normalized UVs into a sprite on the GUI, particle or block
 * atlas. A null from bake means the code point is not drawn as an icon, and unbaked defers bake
 * until stitching. Nothing is produced until IconMapper reports it is ready.
 */
package com.briveren.icon.font;

import com.briveren.icon.IconMapper;
import com.mojang.blaze3d.font.GlyphInfo;
import com.mojang.blaze3d.font.UnbakedGlyph;
import com.mojang.logging.LogUtils;

import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.font.GlyphRenderTypes;
import net.minecraft.client.gui.font.glyphs.BakedGlyph;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.texture.AbstractTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.AtlasIds;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.slf4j.Logger;

public final class IconGlyph {
    private static final float SIZE = 8f;
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Item ids already warned about, so each unusable item is logged once even though bake is
     * called again on every lookup.
     */
    private static final Set<Identifier> INVALID_ITEMS = ConcurrentHashMap.newKeySet();

    private IconGlyph() {
    }

    public static BakedGlyph bake(int codePoint) {
        // Returning null before the mapper is ready lets callers such as IconGlyphSource fall back
        // to their normal glyphs.
        if (!IconMapper.isReady()) return null;
        Minecraft minecraft = Minecraft.getInstance();
        // Item code points take precedence over API glyphs for the same code point.
        if (IconMapper.itemCodepoint(codePoint).isPresent()) {
            Item item = IconMapper.itemForCodepoint(codePoint);
            try {
                ItemStackRenderState itemState = new ItemStackRenderState();
                minecraft.getItemModelResolver().updateForTopItem(itemState, new ItemStack(item),
                        ItemDisplayContext.GUI, minecraft.level, null, 0);
                // The particle material's sprite is used as the item's picture; a model without
                // one yields no glyph and a single warning.
                Material.Baked material = itemState.pickParticleMaterial(RandomSource.create());
                if (material == null) {
                    logInvalidItem(item, "its item model has no particle material");
                    return null;
                }
                TextureAtlasSprite sprite = material.sprite();
                AbstractTexture texture = minecraft.getTextureManager().getTexture(sprite.atlasLocation());
                // Sprite UVs only make sense relative to an atlas texture, so any other texture
                // type is skipped.
                if (!(texture instanceof TextureAtlas atlas)) {
                    logInvalidItem(item, "its particle material is not backed by a texture atlas");
                    return null;
                }
                // The sprite's own UV corners are stretched over a quad from (0,0) to (SIZE,SIZE).
                return new AtlasBakedGlyph(GlyphInfo.simple(SIZE),
                    GlyphRenderTypes.createForColorTexture(sprite.atlasLocation()),
                    atlas.getTextureView(), sprite.getU0(), sprite.getU1(),
                    sprite.getV0(), sprite.getV1(), 0f, SIZE, 0f, SIZE);
            } catch (IllegalStateException exception) {
                // Exceptions while resolving the item model skip this glyph and log once instead
                // of propagating out of text rendering.
                logInvalidItem(item, exception.getMessage());
                return null;
            }
        }
        Optional<com.briveren.icon.api.IconGlyph> optionalGlyph = IconMapper.glyphForCodepointOptional(codePoint);
        if (optionalGlyph.isEmpty()) return null;
        com.briveren.icon.api.IconGlyph glyph = optionalGlyph.get();
        Identifier texture = glyph.texture();
        // For DIRECT glyphs the texture itself is drawn and the glyph's UVs are used unchanged.
        Identifier atlasTexture = texture;
        float u0 = glyph.u0();
        float u1 = glyph.u1();
        float v0 = glyph.v0();
        float v1 = glyph.v1();
        TextureAtlas atlas = null;
        if (glyph.atlas() != com.briveren.icon.api.IconGlyph.Atlas.DIRECT) {
            atlas = switch (glyph.atlas()) {
                case GUI -> minecraft.getAtlasManager().getAtlasOrThrow(AtlasIds.GUI);
                case PARTICLES -> particleAtlas(minecraft);
                case BLOCKS -> minecraft.getAtlasManager().getAtlasOrThrow(AtlasIds.BLOCKS);
                // Cannot be reached because DIRECT was excluded above; the case exists so the
                // switch covers every constant.
                case DIRECT -> throw new IllegalStateException("DIRECT glyph cannot resolve an atlas sprite");
            };
            TextureAtlasSprite sprite = atlas.getSprite(texture);
            atlasTexture = sprite.atlasLocation();
            // Glyph UVs are fractions of the sprite, e.g. sprite U0 0.25, U1 0.5 and glyph u0 0.5
            // give 0.25 + 0.25 * 0.5 = 0.375 on the atlas.
            u0 = sprite.getU0() + (sprite.getU1() - sprite.getU0()) * glyph.u0();
            u1 = sprite.getU0() + (sprite.getU1() - sprite.getU0()) * glyph.u1();
            v0 = sprite.getV0() + (sprite.getV1() - sprite.getV0()) * glyph.v0();
            v1 = sprite.getV0() + (sprite.getV1() - sprite.getV0()) * glyph.v1();
        }
        // DIRECT textures are fetched by id from the texture manager; atlas glyphs reuse the
        // atlas's texture view.
        return new AtlasBakedGlyph(
            GlyphInfo.simple(SIZE),
            GlyphRenderTypes.createForColorTexture(atlasTexture),
            atlas == null ? minecraft.getTextureManager().getTexture(atlasTexture).getTextureView() : atlas.getTextureView(),
            u0, u1, v0, v1, 0f, SIZE, 0f, SIZE);
    }

    private static TextureAtlas particleAtlas(Minecraft minecraft) {
        // The particle atlas is fetched through the texture manager and type-checked, unlike GUI
        // and BLOCKS, which come from the atlas manager.
        AbstractTexture texture = minecraft.getTextureManager().getTexture(TextureAtlas.LOCATION_PARTICLES);
        if (texture instanceof TextureAtlas atlas) return atlas;
        throw new IllegalStateException("The particle texture is not an atlas");
    }

    private static void logInvalidItem(Item item, String reason) {
        Identifier id = BuiltInRegistries.ITEM.getKey(item);
        // add returns false for an id already recorded, so only the first reason for an item is
        // logged.
        if (id != null && INVALID_ITEMS.add(id)) {
            LOGGER.warn("Skipping ICON item {} because it has no usable particle material: {}", id, reason);
        }
    }

    /**
     * The code point is ignored; every ICON glyph shares the same metrics.
     */
    public static GlyphInfo info(int codePoint) {
        return GlyphInfo.simple(SIZE);
    }

    public static UnbakedGlyph unbaked(int codePoint) {
        return new UnbakedGlyph() {
            public GlyphInfo info() {
                return IconGlyph.info(codePoint);
            }

            // Baking waits until the stitcher asks; if the mapping vanished since info was read,
            // this throws rather than returning null, e.g. code point 0xE000 reports "U+e000".
            public BakedGlyph bake(UnbakedGlyph.Stitcher stitcher) {
                BakedGlyph glyph = IconGlyph.bake(codePoint);
                if (glyph == null) {
                    throw new IllegalStateException(
                        "ICON glyph disappeared for code point U+" + Integer.toHexString(codePoint));
                }
                return glyph;
            }
        };
    }

    /**
     * Null means the code point is neither an item nor an API glyph, or the mapper is not ready
     * yet.
     */
    public static GlyphInfo infoFor(int codePoint) {
        if (!IconMapper.isReady()) return null;
        return IconMapper.itemCodepoint(codePoint).isPresent()
            || IconMapper.glyphForCodepointOptional(codePoint).isPresent()
            ? info(codePoint)
            : null;
    }
}

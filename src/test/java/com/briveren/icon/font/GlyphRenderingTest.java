/*
 * Checks the glyphs the wrapped font source returns. Setup puts stick and diamond with sprites in
 * the blocks atlas, adds an item with no sprite, and stitches other:other and other:star into the
 * GUI atlas. It then loads Icon and OtherMod and posts client setup. The source comes from
 * IconExample.fontSource wrapped around a vanilla source that returns VANILLA for every code
 * point, so assertSame shows when a lookup falls through. Glyphs are fetched through IconMapper by
 * shortcode key, without outer colons.
 */
package com.briveren.icon.font;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.briveren.example.IconExample;
import com.briveren.icon.Icon;
import com.briveren.icon.IconMapper;
import com.briveren.icon.api.RegisterShortcodeEvent;
import com.mojang.blaze3d.font.GlyphInfo;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GlyphSource;
import net.minecraft.client.gui.font.glyphs.BakedGlyph;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.AtlasIds;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The font source that FontSetMixin hands the game. */
class GlyphRenderingTest {
    /**
     * A glyph with advance 6; the fall-through checks compare its identity, not its content.
     */
    private static final BakedGlyph VANILLA = () -> GlyphInfo.simple(6f);
    private static final Identifier STAR = Identifier.parse("other:star");
    private static GlyphSource source;

    @Mod("other")
    public static final class OtherMod {
        public OtherMod(IEventBus modBus) {
            modBus.addListener((RegisterShortcodeEvent event) -> {
                // The api IconGlyph is written out in full because in this package the bare name
                // means the font package's own IconGlyph. Arguments are u0, v0, u1, v1, so star
                // takes the second half of its sprite in u and the first half in v.
                event.register(":other:star:", new com.briveren.icon.api.IconGlyph(STAR, com.briveren.icon.api.IconGlyph.Atlas.GUI, 0.5f, 0f, 1f, 0.5f));
                event.register(":other:flat:", new com.briveren.icon.api.IconGlyph(Identifier.parse("other:flat.png"), com.briveren.icon.api.IconGlyph.Atlas.DIRECT, 0.25f, 0f, 0.5f, 1f));
            });
        }
    }

    @BeforeAll
    static void start() throws Exception {
        IconExample.registerItems(List.of("stick", "diamond"));
        // Registered without stitching a sprite, so the item gets a code point but no icon glyph.
        Registry.register(BuiltInRegistries.ITEM, Identifier.parse("spriteless"), new Item());
        Minecraft.getInstance().getAtlasManager().getAtlasOrThrow(AtlasIds.GUI).stitch(List.of(Identifier.parse("other:other"), STAR));
        ModLoader.loadMod(Icon.class);
        ModLoader.loadMod(OtherMod.class);
        ModLoader.postEvent(new FMLClientSetupEvent());
        source = IconExample.fontSource(new GlyphSource() {
            @Override
            public BakedGlyph getGlyph(int codePoint) {
                return VANILLA;
            }

            @Override
            public BakedGlyph getRandomGlyph(RandomSource random, int codePoint) {
                return VANILLA;
            }
        });
    }

    private static AtlasBakedGlyph glyph(String shortcode) {
        // The cast fails if the shortcode's point does not give an AtlasBakedGlyph.
        return (AtlasBakedGlyph) source.getGlyph(IconMapper.shortcodeCodepoints().get(shortcode));
    }

    private static void assertUvs(AtlasBakedGlyph glyph, float u0, float u1, float v0, float v1) {
        // One list comparison reports all four UVs when it fails.
        assertEquals(List.of(u0, u1, v0, v1), List.of(glyph.u0(), glyph.u1(), glyph.v0(), glyph.v1()));
    }

    @Test
    void itemsBakeTheirParticleSprite() {
        TextureAtlasSprite sprite = Minecraft.getInstance().getAtlasManager().getAtlasOrThrow(AtlasIds.BLOCKS)
                .getSprite(Identifier.parse("item/diamond"));
        AtlasBakedGlyph diamond = glyph("minecraft:diamond");

        assertUvs(diamond, sprite.getU0(), sprite.getU1(), sprite.getV0(), sprite.getV1());
        assertEquals(TextureAtlas.LOCATION_BLOCKS, diamond.textureView().texture());
        // The quad's right edge sits at 8 font units.
        assertEquals(8f, diamond.right());
    }

    @Test
    void atlasGlyphsTakeTheirUvsInsideTheSpriteAndDirectOnesKeepTheirs() {
        TextureAtlasSprite sprite = Minecraft.getInstance().getAtlasManager().getAtlasOrThrow(AtlasIds.GUI).getSprite(STAR);
        float width = sprite.getU1() - sprite.getU0();
        float height = sprite.getV1() - sprite.getV0();

        // Sub-UVs scale into the sprite: with a sprite u range of 0.25 to 0.5, star's u runs from
        // 0.375 to 0.5.
        assertUvs(glyph("other:star"), sprite.getU0() + width / 2, sprite.getU1(), sprite.getV0(), sprite.getV0() + height / 2);
        assertEquals(TextureAtlas.LOCATION_GUI, glyph("other:star").renderTypes().texture());
        assertUvs(glyph("other:flat"), 0.25f, 0.5f, 0f, 1f);
        // other:flat.png is not loaded, so the view names the missing texture while the UVs stay
        // as given.
        assertEquals(TextureManager.MISSING, glyph("other:flat").textureView().texture());
        // The example overrides' textures ship with the mod.
        assertEquals(Identifier.parse("icon:textures/gui/icons/minecoin.png"), glyph("minecraft:minecoin").textureView().texture());
        assertEquals(Identifier.parse("icon:textures/gui/icons/crafting_table.png"), glyph("minecraft:crafting_table").textureView().texture());
    }

    @Test
    void everythingElseReachesTheVanillaSource() {
        assertSame(VANILLA, source.getGlyph('A'));
        int spriteless = IconMapper.shortcodeCodepoints().get("minecraft:spriteless");
        // The spriteless item has a code point, yet vanilla draws it.
        assertSame(VANILLA, source.getGlyph(spriteless));
        assertNull(IconGlyph.infoFor('A'));
        // Baking the unbaked glyph of a spriteless point throws instead of returning a glyph.
        assertThrows(IllegalStateException.class, () -> IconGlyph.unbaked(spriteless).bake(null));
    }
}

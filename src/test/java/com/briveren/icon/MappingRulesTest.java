/*
 * Checks where code points run out and what registration refuses. Setup gets 6401 items, indexes 0
 * to 6400, which is one more than the 6400 points from U+E000 to U+F8FF.
 */
package com.briveren.icon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.briveren.example.IconExample;
import com.briveren.icon.api.IconGlyph;
import com.briveren.icon.api.RegisterShortcodeEvent;

import java.util.stream.IntStream;

import net.minecraft.resources.Identifier;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The rules the mapping and registrations rest on: code point ranges and shortcode and UV checks. */
class MappingRulesTest {
    private static final Identifier TEXTURE = Identifier.parse("test:icon.png");

    @BeforeAll
    static void start() throws Exception {
        // One item more than the BMP private-use area holds.
        IconExample.registerItems(IntStream.rangeClosed(0, 0xF8FF - 0xE000 + 1).mapToObj(index -> "item_" + index).toList());
        ModLoader.loadMod(Icon.class);
        ModLoader.postEvent(new FMLClientSetupEvent());
    }

    @Test
    void codepointsJumpFromTheBmpAreaToSupplementaryAreaA() {
        // item_6399 takes U+E000 + 6399 = U+F8FF, the last BMP point; item_6400 continues at
        // U+F0000, and minecoin follows at U+F0001.
        assertEquals(0xF8FF, IconMapper.codepointFor(Identifier.parse("item_6399")));
        assertEquals(0xF0000, IconMapper.codepointFor(Identifier.parse("item_6400")));
        assertEquals(0xF0001, IconMapper.shortcodeCodepoints().get("minecraft:minecoin"));
    }

    @Test
    void badAndDuplicateShortcodesAreRefused() {
        RegisterShortcodeEvent event = new RegisterShortcodeEvent();
        event.register(":gem:", TEXTURE);
        // A bare :gem: already counts as minecraft:gem, so this registration is a duplicate; upper
        // case and missing colons are refused as well.
        assertThrows(IllegalArgumentException.class, () -> event.register(":minecraft:gem:", TEXTURE));
        assertThrows(IllegalArgumentException.class, () -> event.register(":Gem:", TEXTURE));
        assertThrows(IllegalArgumentException.class, () -> event.register("gem", TEXTURE));
        // A resolver namespace may not contain a colon.
        assertThrows(IllegalArgumentException.class, () -> event.registerNamespaceResolver("a:b", id -> null));
    }

    @Test
    void glyphsRefuseUnorderedOrNaNUvs() {
        // Arguments run u0, v0, u1, v1; here u0 equals u1, which gives an empty width.
        assertThrows(IllegalArgumentException.class, () -> new IconGlyph(TEXTURE, IconGlyph.Atlas.GUI, 0.5f, 0f, 0.5f, 1f));
        assertThrows(IllegalArgumentException.class, () -> new IconGlyph(TEXTURE, IconGlyph.Atlas.GUI, Float.NaN, 0f, 1f, 1f));
        // A u1 of 1.5 lies outside the range 0 to 1.
        assertThrows(IllegalArgumentException.class, () -> new IconGlyph(TEXTURE, IconGlyph.Atlas.GUI, 0f, 0f, 1.5f, 1f));
    }
}

/*
 * Builds the mod as the loader would, with OtherMod registering a direct-texture glyph and a
 * namespace resolver. It then checks numbering, lookups, chat rewriting and tooltip rewriting.
 * Code points are handed out in order: the three items take U+E000 to U+E002, other:gem takes
 * U+E003, minecraft:minecoin takes U+E004 and the crafting table override takes U+E005. A resolved
 * identifier gets the next free point on its first lookup, so dyn:thing takes U+E006.
 */
package com.briveren.icon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.briveren.example.IconExample;
import com.briveren.icon.api.IconGlyph;
import com.briveren.icon.api.IconOverrideRegistry;
import com.briveren.icon.api.RegisterShortcodeEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.ClientChatReceivedEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The mod as the loader builds it, with another mod using its API. */
class ClientSetupTest {
    private static final IconGlyph GEM = new IconGlyph(Identifier.parse("other:textures/gem.png"), IconGlyph.Atlas.DIRECT);

    @Mod("other")
    public static final class OtherMod {
        public OtherMod(IEventBus modBus) {
            modBus.addListener((RegisterShortcodeEvent event) -> {
                event.register(":other:gem:", GEM);
                // Answers only dyn:thing with GEM; any other dyn path resolves to nothing.
                event.registerNamespaceResolver("dyn", id -> id.getPath().equals("thing") ? Optional.of(GEM) : Optional.empty());
            });
        }
    }

    @BeforeAll
    static void start() throws Exception {
        IconExample.registerItems(List.of("stick", "diamond", "crafting_table"));
        ModLoader.loadMod(Icon.class);
        ModLoader.loadMod(OtherMod.class);
        ModLoader.postEvent(new FMLClientSetupEvent());
    }

    @Test
    void setupNumbersItemsInRegistryOrderThenGlyphs() {
        assertEquals(0xE000, IconMapper.codepointFor(Identifier.parse("stick")));
        assertEquals(0xE002, IconMapper.codepointFor(Identifier.parse("crafting_table")));
        assertEquals(0xE003, IconMapper.shortcodeCodepoints().get("other:gem"));
        assertEquals(0xE004, IconMapper.shortcodeCodepoints().get("minecraft:minecoin"));
        // The crafting table override shadows the item's shortcode with its own glyph.
        assertEquals(0xE005, IconMapper.shortcodeCodepoints().get("minecraft:crafting_table"));
    }

    @Test
    void otherModsRegisterGlyphsAndResolvers() {
        assertEquals(GEM, IconMapper.glyphForCodepoint(0xE003));
        // Nothing holds dyn:thing until this lookup, so it is numbered now, after the six points
        // set at setup.
        int resolved = IconMapper.codepointForGlyph(Identifier.parse("dyn:thing")).getAsInt();
        assertEquals(0xE006, resolved);
        // A second lookup returns the same point rather than numbering the identifier again.
        assertEquals(resolved, IconMapper.codepointForGlyph(Identifier.parse("dyn:thing")).getAsInt());
        // U+E007 has not been handed out, so no glyph comes back.
        assertEquals(Optional.empty(), IconMapper.glyphForCodepointOptional(0xE007));
        // Setup has already passed, so registration is closed.
        assertThrows(IllegalStateException.class, () -> IconOverrideRegistry.register(":late:", GEM));
    }

    @Test
    void chatMessagesShowIconsKeepingStylesAndUnknownCodes() {
        Style red = Style.EMPTY.withColor(0xFF0000);
        // The second part is red, so the test can see whether a replacement keeps the style of its
        // run.
        var message = Component.literal("I found :diamond: :nope: ").append(Component.literal("and :stick:").withStyle(red));
        var event = NeoForge.EVENT_BUS.post(new ClientChatReceivedEvent(message));

        // :nope: is not a known shortcode and is left as written.
        assertEquals("I found \uE001 :nope: and \uE000", event.getMessage().getString());
        List<Style> stickStyles = new ArrayList<>();
        event.getMessage().visit((style, text) -> {
            if (text.contains("\uE000")) {
                stickStyles.add(style);
            }
            return Optional.empty();
        }, Style.EMPTY);
        // Exactly one run holds U+E000, and that run is still red.
        assertEquals(List.of(red), stickStyles);
    }

    @Test
    void tooltipLinesAreRewrittenInPlace() {
        List<Component> lines = new ArrayList<>(List.of(Component.literal("Diamond"), Component.literal("Makes :other:gem:")));
        // The handler edits the event's list in place, so the list is built as a mutable
        // ArrayList.
        NeoForge.EVENT_BUS.post(new ItemTooltipEvent(lines));

        assertEquals(List.of("Diamond", "Makes \uE003"), lines.stream().map(Component::getString).toList());
    }
}

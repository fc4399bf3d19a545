/*
 * Checks the chat input's completion popup, preview and keys by posting the game's screen events
 * to one chat screen. Setup registers stick, diamond and diamond_sword, which therefore hold
 * U+E000 to U+E002. It then loads Icon and posts client setup before the screen is opened and its
 * Init.Post is posted. Every test shares the screen and input, so each one sets the input value
 * before it posts events.
 */
package com.briveren.icon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.briveren.example.IconExample;

import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.ChatScreen;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The chat input's shortcode popup and icon preview, driven by the game's screen events. */
class ChatInputTest {
    private static final int TAB = 258;
    /**
     * GLFW's key code for the down arrow.
     */
    private static final int DOWN = 264;
    private static ChatScreen screen;
    private static EditBox input;

    @BeforeAll
    static void openChat() throws Exception {
        IconExample.registerItems(List.of("stick", "diamond", "diamond_sword"));
        ModLoader.loadMod(Icon.class);
        ModLoader.postEvent(new FMLClientSetupEvent());
        screen = new ChatScreen("");
        screen.init(320, 240);
        NeoForge.EVENT_BUS.post(new ScreenEvent.Init.Post(screen));
        input = (EditBox) screen.getFocused();
    }

    /**
     * Returns true when the mod cancelled the key event, which means it consumed the key.
     */
    private static boolean press(int key) {
        return NeoForge.EVENT_BUS.post(new ScreenEvent.KeyPressed.Pre(screen, key)).isCanceled();
    }

    @Test
    void keysCompleteTheShortcodeBeforeTheCursor() {
        input.setValue("I found :dia");
        assertTrue(press(TAB));
        assertEquals("I found :diamond:", input.getValue());
        assertEquals(input.getValue().length(), input.getCursorPosition());

        // :dia matches both diamond and diamond_sword; Down moves the selection to the second
        // entry before Tab accepts it.
        input.setValue(":dia");
        assertTrue(press(DOWN));
        assertTrue(press(TAB));
        assertEquals(":diamond_sword:", input.getValue());

        input.setValue("no shortcode");
        // With no shortcode before the cursor, the event is left uncancelled for the game to
        // handle.
        assertFalse(press(TAB));
    }

    @Test
    void thePopupDrawsAboveTheInputAndTakesClicks() {
        input.setValue(":dia");
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        NeoForge.EVENT_BUS.post(new ScreenEvent.Render.Post(screen, graphics, 0, 0));
        assertEquals(List.of("\uE001 :diamond:", "\uE002 :diamond_sword:"), graphics.texts);
        // No fill's fourth coordinate may pass the input's y, which keeps the popup above the box.
        graphics.fills.forEach(fill -> assertTrue(fill[3] <= input.getY()));

        // One pixel inside the third recorded fill; the click below must resolve there to the
        // second entry.
        int secondRowY = graphics.fills.get(2)[1] + 1;
        assertTrue(NeoForge.EVENT_BUS.post(new ScreenEvent.MouseButtonPressed.Pre(screen, input.getX() + 1, secondRowY, 0)).isCanceled());
        assertEquals(":diamond_sword:", input.getValue());
    }

    @Test
    void theInputShowsItsIconPreview() {
        input.setValue("a :diamond:");
        assertEquals("a \uE001", input.getDisplayedText().toString());
        input.setValue("plain");
        assertEquals("plain", input.getDisplayedText().toString());
    }
}

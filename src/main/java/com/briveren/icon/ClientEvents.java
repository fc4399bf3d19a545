/*
 * Adds shortcode handling to the client's chat and tooltips. Setup runs on the mod bus and builds
 * the icon mapping. Incoming chat messages and item tooltips are rewritten through
 * IconText.replace, which throws until that mapping is ready. Key, mouse, scroll and render events
 * on the chat screen's focused input go to IconSuggestions. When IconSuggestions reports it
 * consumed an input event, the event is cancelled. Each time a chat screen initializes, a
 * formatter is attached so the input previews resolved icons.
 */
package com.briveren.icon;

import com.briveren.icon.api.IconOverrideRegistry;
import com.briveren.icon.api.RegisterShortcodeEvent;

import java.util.List;

import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.network.chat.Component;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.ClientChatReceivedEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

/**
 * Wires the client mod's listeners: setup on the mod bus; chat and tooltip rewriting, and the chat
 * input's shortcode popup and icon preview, on the game bus.
 */
public final class ClientEvents {
    private ClientEvents() {
    }

    /**
     * Only the setup listener goes on the mod bus; every other listener is on the game bus. No
     * listener depends on the order in which they are added.
     */
    public static void register(IEventBus modEventBus) {
        modEventBus.addListener(ClientEvents::onClientSetup);
        NeoForge.EVENT_BUS.addListener(ClientEvents::onChatReceived);
        NeoForge.EVENT_BUS.addListener(ClientEvents::onTooltip);
        // Cancelling the Pre event stops the chat screen from also handling the key. This only
        // happens when IconSuggestions used the key for the popup.
        NeoForge.EVENT_BUS.addListener((ScreenEvent.KeyPressed.Pre event) -> {
            EditBox input = chatInput(event);
            if (input != null && IconSuggestions.handleKey(input, event.getKeyCode())) {
                event.setCanceled(true);
            }
        });
        // This runs after the screen has drawn, so the popup is painted on top of the chat screen.
        NeoForge.EVENT_BUS.addListener((ScreenEvent.Render.Post event) -> {
            EditBox input = chatInput(event);
            if (input != null) {
                IconSuggestions.render(input, event.getGuiGraphics(), event.getMouseX(), event.getMouseY());
            }
        });
        // A click is cancelled only when IconSuggestions reports it landed on the popup. Clicks
        // anywhere else reach the chat screen as normal.
        NeoForge.EVENT_BUS.addListener((ScreenEvent.MouseButtonPressed.Pre event) -> {
            EditBox input = chatInput(event);
            if (input != null && IconSuggestions.mouseClicked(input, event.getMouseX(), event.getMouseY(), event.getButton())) {
                event.setCanceled(true);
            }
        });
        NeoForge.EVENT_BUS.addListener((ScreenEvent.MouseScrolled.Pre event) -> {
            EditBox input = chatInput(event);
            if (input != null && IconSuggestions.mouseScrolled(input, event.getMouseX(), event.getMouseY(), event.getScrollDeltaY())) {
                event.setCanceled(true);
            }
        });
        // Init.Post fires each time the chat screen is initialized. The formatter is added to the
        // input box that exists at that moment.
        NeoForge.EVENT_BUS.addListener((ScreenEvent.Init.Post event) -> {
            EditBox input = chatInput(event);
            if (input != null) {
                // The first non-null formatter result is drawn; null keeps the plain text.
                input.addFormatter((text, offset) -> IconText.chatInputPreview(text).orElse(null));
            }
        });
    }

    /**
     * Returns null unless the screen is a ChatScreen whose focused child is an EditBox. Each
     * listener then does nothing on other screens.
     */
    private static EditBox chatInput(ScreenEvent event) {
        return event.getScreen() instanceof ChatScreen screen && screen.getFocused() instanceof EditBox input ? input : null;
    }

    /**
     * The work is queued with enqueueWork rather than run directly. Inside it, example overrides
     * are registered first, then other mods get the posted event to add shortcodes. Only after
     * both does IconMapper.initialize read them.
     */
    private static void onClientSetup(FMLClientSetupEvent event) {
        event.enqueueWork(() -> {
            IconOverrideRegistry.registerExampleOverrides();
            var registrations = new RegisterShortcodeEvent();
            ModLoader.postEvent(registrations);
            IconMapper.initialize(registrations);
        });
    }

    /**
     * The incoming message is replaced by a rebuilt component with shortcodes swapped for glyph
     * characters.
     */
    public static void onChatReceived(ClientChatReceivedEvent event) {
        event.setMessage(IconText.replace(event.getMessage()));
    }

    /**
     * Each tooltip line is replaced in place, by index, in the event's own list.
     */
    public static void onTooltip(ItemTooltipEvent event) {
        List<Component> tooltip = event.getToolTip();
        for (int index = 0; index < tooltip.size(); index++) {
            tooltip.set(index, IconText.replace(tooltip.get(index)));
        }
    }
}

/*
 * Drives the KubeJS plugin through several script loads, with a Java handler standing in for a
 * client script. Icon is loaded with one item and set up first, and the static minecoin glyph is
 * kept for comparison. Loads then run as SERVER, then CLIENT, then CLIENT again with the handler
 * registering nothing. Each client load replaces the registrations of the previous one.
 */
package com.briveren.icon.kubejs;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.briveren.example.IconExample;
import com.briveren.icon.Icon;
import com.briveren.icon.IconMapper;
import com.briveren.icon.api.IconGlyph;

import dev.latvian.mods.kubejs.event.EventGroup;
import dev.latvian.mods.kubejs.plugin.KubeJSPlugin;
import dev.latvian.mods.kubejs.plugin.KubeJSPlugins;
import dev.latvian.mods.kubejs.script.ScriptManager;
import dev.latvian.mods.kubejs.script.ScriptType;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.ClientChatReceivedEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.Test;

/** The plugin as KubeJS finds it, with a Java handler standing for a client script. */
class IconKubeJSPluginTest {
    /**
     * Turned off before the last load so that the handler acts as a script that no longer
     * registers.
     */
    private static boolean scriptRegisters = true;

    private static String chat(String text) {
        return NeoForge.EVENT_BUS.post(new ClientChatReceivedEvent(Component.literal(text))).getMessage().getString();
    }

    private static void loadScripts(List<KubeJSPlugin> plugins, ScriptType type) {
        plugins.forEach(plugin -> plugin.afterScriptsLoaded(new ScriptManager(type)));
    }

    @Test
    void clientScriptsRegisterShortcodesAndReloadsReplaceThem() throws Exception {
        IconExample.registerItems(List.of("diamond"));
        ModLoader.loadMod(Icon.class);
        ModLoader.postEvent(new FMLClientSetupEvent());
        int minecoin = IconMapper.shortcodeCodepoints().get("minecraft:minecoin");
        IconGlyph staticCoin = IconMapper.glyphForCodepoint(minecoin);

        List<KubeJSPlugin> plugins = KubeJSPlugins.load();
        List<EventGroup> groups = new ArrayList<>();
        plugins.forEach(plugin -> plugin.registerEvents(groups::add));
        // The plugin adds exactly one group, IconEvents.
        assertEquals(List.of("IconEvents"), groups.stream().map(group -> group.name).toList());
        groups.get(0).getHandlers().get("register").listen(ScriptType.CLIENT, event -> {
            if (scriptRegisters) {
                ((IconRegistrationKubeEvent) event).register(":kube:star:", "minecraft:item/diamond", "BLOCKS");
                ((IconRegistrationKubeEvent) event).register(":minecoin:", "kube:coin.png");
            }
        });

        // Server scripts do not fire the event, so the shortcode stays plain text.
        loadScripts(plugins, ScriptType.SERVER);
        assertEquals(":kube:star:", chat(":kube:star:"));

        loadScripts(plugins, ScriptType.CLIENT);
        int star = IconMapper.shortcodeCodepoints().get("kube:star");
        assertEquals(new String(Character.toChars(star)), chat(":kube:star:"));
        assertEquals("kube:coin.png", IconMapper.glyphForCodepoint(minecoin).texture().toString());

        scriptRegisters = false;
        loadScripts(plugins, ScriptType.CLIENT);
        assertEquals(":kube:star:", chat(":kube:star:"));
        // With no script registrations left, the static minecoin glyph returns at the same point.
        assertEquals(staticCoin, IconMapper.glyphForCodepoint(minecoin));
    }
}

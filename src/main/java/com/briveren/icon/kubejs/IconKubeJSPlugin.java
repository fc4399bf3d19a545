/*
 * Registers a KubeJS event group named IconEvents with a client-only register event. Once client
 * scripts have loaded, it posts one fresh registration event so scripts can add shortcodes. It
 * then hands the glyphs collected in that event to IconMapper to replace the script-provided
 * glyphs.
 */
package com.briveren.icon.kubejs;

import com.briveren.icon.IconMapper;

import dev.latvian.mods.kubejs.event.EventGroup;
import dev.latvian.mods.kubejs.event.EventGroupRegistry;
import dev.latvian.mods.kubejs.event.EventHandler;
import dev.latvian.mods.kubejs.plugin.KubeJSPlugin;
import dev.latvian.mods.kubejs.script.ScriptManager;
import dev.latvian.mods.kubejs.script.ScriptType;

public final class IconKubeJSPlugin implements KubeJSPlugin {
    private static final EventGroup EVENTS = EventGroup.of("IconEvents");
    private static final EventHandler REGISTER = EVENTS.client("register", () -> IconRegistrationKubeEvent.class);

    @Override
    public void registerEvents(EventGroupRegistry registry) {
        registry.register(EVENTS);
    }

    @Override
    public void afterScriptsLoaded(ScriptManager manager) {
        // The event is posted only for client scripts; other script types skip registration
        // entirely.
        if (manager.scriptType == ScriptType.CLIENT) {
            IconRegistrationKubeEvent event = new IconRegistrationKubeEvent();
            REGISTER.post(ScriptType.CLIENT, event);
            IconMapper.replaceScriptGlyphs(event.glyphs());
        }
    }
}

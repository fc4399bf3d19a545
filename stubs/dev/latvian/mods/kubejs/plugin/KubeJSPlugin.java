// Stand-in for KubeJS's KubeJSPlugin (host: KubeJS): the hooks a plugin may override.
package dev.latvian.mods.kubejs.plugin;

import dev.latvian.mods.kubejs.event.EventGroupRegistry;
import dev.latvian.mods.kubejs.script.ScriptManager;

public interface KubeJSPlugin {
    default void registerEvents(EventGroupRegistry registry) {
    }

    default void afterScriptsLoaded(ScriptManager manager) {
    }
}

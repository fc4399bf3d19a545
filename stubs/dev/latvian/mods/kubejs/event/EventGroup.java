// Stand-in for KubeJS's EventGroup (host: KubeJS): a named group of script events, such as IconEvents.
package dev.latvian.mods.kubejs.event;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import dev.latvian.mods.kubejs.script.ScriptType;

public final class EventGroup {
    public final String name;
    private final Map<String, EventHandler> handlers = new LinkedHashMap<>();

    private EventGroup(String name) {
        this.name = name;
    }

    public static EventGroup of(String name) {
        return new EventGroup(name);
    }

    /** An event that only client scripts may listen to. */
    public EventHandler client(String name, Supplier<Class<? extends KubeEvent>> eventType) {
        EventHandler handler = new EventHandler(ScriptType.CLIENT, eventType);
        handlers.put(name, handler);
        return handler;
    }

    public Map<String, EventHandler> getHandlers() {
        return handlers;
    }
}

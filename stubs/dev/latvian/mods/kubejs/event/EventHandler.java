// Stand-in for KubeJS's EventHandler (host: KubeJS, script engine not rebuilt): a Java handler stands for a script's.
package dev.latvian.mods.kubejs.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import dev.latvian.mods.kubejs.script.ScriptType;

public final class EventHandler {
    private final ScriptType scriptType;
    private final Supplier<Class<? extends KubeEvent>> eventType;
    private final List<Consumer<KubeEvent>> handlers = new ArrayList<>();

    EventHandler(ScriptType scriptType, Supplier<Class<? extends KubeEvent>> eventType) {
        this.scriptType = scriptType;
        this.eventType = eventType;
    }

    /** What a script of the given type does with this event; refused for other script types. */
    public void listen(ScriptType type, Consumer<KubeEvent> handler) {
        if (type != scriptType) {
            throw new IllegalArgumentException("This event is for " + scriptType + " scripts only");
        }
        handlers.add(handler);
    }

    public void post(ScriptType type, KubeEvent event) {
        if (type == scriptType && eventType.get().isInstance(event)) {
            handlers.forEach(handler -> handler.accept(event));
        }
    }
}

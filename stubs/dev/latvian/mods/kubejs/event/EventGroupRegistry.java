// Stand-in for KubeJS's EventGroupRegistry (host: KubeJS): where plugins hand their event groups.
package dev.latvian.mods.kubejs.event;

@FunctionalInterface
public interface EventGroupRegistry {
    void register(EventGroup group);
}

// Stand-in for KubeJS's KubeEvent (host: KubeJS): an event that scripts handle.
package dev.latvian.mods.kubejs.event;

public interface KubeEvent {
}

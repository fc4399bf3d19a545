// Stand-in for NeoForge's IModBusEvent (host: NeoForge's loader): marks events of the mod buses.
package net.neoforged.fml.event;

public interface IModBusEvent {
}

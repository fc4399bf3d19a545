// Stand-in for NeoForge's FMLClientSetupEvent (host: NeoForge's loader).
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public final class FMLClientSetupEvent extends Event implements IModBusEvent {
    /** The stand-in posts on the main thread, so the work runs at once. */
    public void enqueueWork(Runnable work) {
        work.run();
    }
}

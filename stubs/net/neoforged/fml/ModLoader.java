// Stand-in for NeoForge's mod loader (host: NeoForge): builds each mod's bus, constructs its @Mod class, posts to the mod buses.
package net.neoforged.fml;

import java.util.ArrayList;
import java.util.List;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;

public final class ModLoader {
    private static final List<IEventBus> MOD_BUSES = new ArrayList<>();

    private ModLoader() {
    }

    public static synchronized IEventBus loadMod(Class<?> modClass) throws ReflectiveOperationException {
        if (!modClass.isAnnotationPresent(Mod.class)) {
            throw new IllegalArgumentException(modClass + " is not a @Mod class");
        }
        IEventBus bus = BusBuilder.builder().markerType(IModBusEvent.class).build();
        // This stub needs a public constructor taking only the bus and ignores the @Mod dist list,
        // unlike the game's loader.
        modClass.getConstructor(IEventBus.class).newInstance(bus);
        MOD_BUSES.add(bus);
        return bus;
    }

    public static synchronized <T extends Event & IModBusEvent> void postEvent(T event) {
        MOD_BUSES.forEach(bus -> bus.post(event));
    }
}

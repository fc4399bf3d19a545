/*
 * Client-only mod entry point; its constructor passes the mod event bus to ClientEvents.register.
 */
package com.briveren.icon;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

@Mod(value = Icon.MOD_ID, dist = Dist.CLIENT)
public final class Icon {
    public static final String MOD_ID = "icon";

    public Icon(IEventBus modEventBus) {
        ClientEvents.register(modEventBus);
    }
}

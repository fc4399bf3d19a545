// Stand-in for Minecraft's ItemDisplayContext (host: Minecraft).
package net.minecraft.world.item;

public enum ItemDisplayContext {
    GUI
}

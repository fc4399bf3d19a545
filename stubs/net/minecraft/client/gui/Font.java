// Stand-in for Minecraft's Font (host: Minecraft's renderer): only handed to the draw calls.
package net.minecraft.client.gui;

public class Font {
}

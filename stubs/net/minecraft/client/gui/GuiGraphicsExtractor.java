// Stand-in for Minecraft's GuiGraphicsExtractor (host: Minecraft's renderer, not rebuilt): keeps what is filled and drawn.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public final class GuiGraphicsExtractor {
    /** Each fill as {x0, y0, x1, y1, colour}. */
    public final List<int[]> fills = new ArrayList<>();
    public final List<String> texts = new ArrayList<>();

    public void fill(int x0, int y0, int x1, int y1, int color) {
        fills.add(new int[] {x0, y0, x1, y1, color});
    }

    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        // Keeps only the string and draws nothing.
        texts.add(text.getString());
    }
}

// Stand-in for Minecraft's Screen (host: Minecraft): its size and focused element.
package net.minecraft.client.gui.screens;

public abstract class Screen {
    protected int width;
    protected int height;
    private Object focused;

    public void init(int width, int height) {
        this.width = width;
        this.height = height;
        init();
    }

    protected abstract void init();

    public Object getFocused() {
        return focused;
    }

    public void setFocused(Object focused) {
        this.focused = focused;
    }
}

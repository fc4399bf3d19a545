// Stand-in for Minecraft's ChatScreen (host: Minecraft): init creates the chat input along the bottom and focuses it.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.components.EditBox;

public class ChatScreen extends Screen {
    private final String initial;
    protected EditBox input;

    public ChatScreen(String initial) {
        this.initial = initial;
    }

    @Override
    protected void init() {
        input = new EditBox(4, height - 12, width - 4);
        input.setValue(initial);
        setFocused(input);
    }
}

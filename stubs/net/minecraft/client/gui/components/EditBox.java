// Stand-in for Minecraft's EditBox (host: Minecraft): a text input with its cursor, place and formatters.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;

public final class EditBox {
    private final int x;
    private final int y;
    private final int width;
    private final List<TextFormatter> formatters = new ArrayList<>();
    private String value = "";
    private int cursor;

    public EditBox(int x, int y, int width) {
        this.x = x;
        this.y = y;
        this.width = width;
    }

    public String getValue() {
        return value;
    }

    /** Moves the cursor to the end, as the game's does. */
    public void setValue(String value) {
        // Unlike the game's, this ignores the length limit and filter, so a long value stays
        // whole.
        this.value = value;
        this.cursor = value.length();
    }

    public int getCursorPosition() {
        return cursor;
    }

    public void setCursorPosition(int cursor) {
        this.cursor = Math.max(0, Math.min(value.length(), cursor));
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public void addFormatter(TextFormatter formatter) {
        formatters.add(formatter);
    }

    /** What the input shows: the first formatter's non-null result, else the plain value. */
    public FormattedCharSequence getDisplayedText() {
        for (TextFormatter formatter : formatters) {
            FormattedCharSequence formatted = formatter.format(value, 0);
            if (formatted != null) {
                return formatted;
            }
        }
        return FormattedCharSequence.forward(value, Style.EMPTY);
    }

    @FunctionalInterface
    public interface TextFormatter {
        FormattedCharSequence format(String text, int offset);
    }
}

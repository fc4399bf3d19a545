// Stand-in for Minecraft's FormattedCharSequence (host: Minecraft): code points, each with its style.
package net.minecraft.util;

import java.util.Arrays;

import net.minecraft.network.chat.Style;

/**
 * The game's type feeds characters to a sink instead of storing arrays.
 */
public record FormattedCharSequence(int[] codePoints, Style[] styles) {
    public static FormattedCharSequence forward(String text, Style style) {
        int[] codePoints = text.codePoints().toArray();
        Style[] styles = new Style[codePoints.length];
        Arrays.fill(styles, style);
        return new FormattedCharSequence(codePoints, styles);
    }

    @Override
    public String toString() {
        return new String(codePoints, 0, codePoints.length);
    }
}

/*
 * Runs the shortcode completion popup for the chat input, keeping all of its state in static
 * fields shared by every call. Each entry point first calls refresh. refresh recomputes matches
 * only when the input text or cursor has changed, so selection and scroll survive across frames.
 * layout then places the popup above the input, and render, mouseClicked and mouseScrolled
 * hit-test against that geometry. Accepting a match writes the full shortcode into the input and
 * clears the popup. The candidate catalog is built from IconMapper.shortcodeCodepoints on first
 * use and reused afterwards.
 */
package com.briveren.icon;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;

public final class IconSuggestions {
    /**
     * Matches the partial shortcode that ends at the cursor. For "hi :dia", group 2 is "dia" and
     * the match starts at 3; for ":mod:gem", group 1 is "mod". The lookbehind rejects a colon
     * glued to a word, as in "a:b". A finished ":diamond:" does not match, so the popup closes.
     */
    private static final Pattern PARTIAL_SHORTCODE = Pattern.compile("(?<![a-z0-9_.-]):(?:([a-z0-9_.-]+):)?([a-z0-9_.-]+)$");
    private static final int MAX_VISIBLE = 7;
    private static final int ROW_HEIGHT = 12;
    private static final int MAX_WIDTH = 260;
    private static final int TAB = 258;
    private static final int UP = 265;
    private static final int DOWN = 264;

    /**
     * Built once by candidates and then reused.
     */
    private static List<Suggestion> catalog;
    private static List<Suggestion> matches = List.of();
    /**
     * Record the input state of the last refresh. A null value or a cursor of -1 forces the next
     * refresh to recompute.
     */
    private static String observedValue;
    private static int observedCursor = -1;
    /**
     * Mark the span from the shortcode's leading colon to the cursor that acceptSelected replaces.
     * Both are -1 when there is no match.
     */
    private static int replaceStart = -1;
    private static int replaceEnd = -1;
    /**
     * Index into matches. When hoveredIndex is 0 or more, it takes priority for both highlighting
     * and accepting.
     */
    private static int selectedIndex;
    private static int hoveredIndex = -1;
    /**
     * Arrow keys set ignoreHoverUntilMouseMoves, so a pointer that has not moved cannot override
     * the keyboard selection. These fields let render detect when the mouse moves.
     */
    private static int lastMouseX = Integer.MIN_VALUE;
    private static int lastMouseY = Integer.MIN_VALUE;
    private static boolean ignoreHoverUntilMouseMoves;
    private static int scrollOffset;
    /**
     * Written by layout and read by render, mouseClicked and mouseScrolled.
     */
    private static int popupX;
    private static int popupY;
    private static int popupWidth;
    private static int popupHeight;
    private static int firstVisible;
    private static int visibleCount;

    private IconSuggestions() {
    }

    /**
     * Returns true only when the key was used. Up and Down wrap around: with 5 matches, Up from 0
     * gives (0 + 5 - 1) % 5 = 4. Tab is reported as used only when a completion was applied. Any
     * other key is left to the chat screen.
     */
    public static boolean handleKey(EditBox input, int keyCode) {
        refresh(input);
        if (matches.isEmpty()) {
            return false;
        }
        if (keyCode == UP) {
            selectedIndex = (selectedIndex + matches.size() - 1) % matches.size();
            ensureSelectedVisible();
            ignoreHoverUntilMouseMoves = true;
            hoveredIndex = -1;
            return true;
        }
        if (keyCode == DOWN) {
            selectedIndex = (selectedIndex + 1) % matches.size();
            ensureSelectedVisible();
            ignoreHoverUntilMouseMoves = true;
            hoveredIndex = -1;
            return true;
        }
        return keyCode == TAB && acceptSelected(input);
    }

    /**
     * Recomputes the state and layout every frame before drawing.
     */
    public static void render(EditBox input, GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        refresh(input);
        layout(input);
        if (matches.isEmpty()) {
            return;
        }
        if (mouseX != lastMouseX || mouseY != lastMouseY) {
            ignoreHoverUntilMouseMoves = false;
        }
        hoveredIndex = -1;
        if (!ignoreHoverUntilMouseMoves
                && mouseX >= popupX
                && mouseX < popupX + popupWidth
                && mouseY >= popupY
                && mouseY < popupY + popupHeight) {
            // For example, with popupY 100 and a mouse at y 125, the row is 25 / 12 = 2, so the
            // index is firstVisible + 2.
            int hoveredRow = (mouseY - popupY) / ROW_HEIGHT;
            int index = firstVisible + hoveredRow;
            if (index < matches.size()) {
                hoveredIndex = index;
            }
        }
        lastMouseX = mouseX;
        lastMouseY = mouseY;

        graphics.fill(popupX - 1, popupY - 1, popupX + popupWidth + 1, popupY + popupHeight + 1, 0xE0181818);
        Font font = Minecraft.getInstance().font;
        for (int row = 0; row < visibleCount; row++) {
            int index = firstVisible + row;
            int rowY = popupY + row * ROW_HEIGHT;
            // The hovered row is highlighted if there is one; otherwise the selected row is.
            boolean selected = index == (hoveredIndex >= 0 ? hoveredIndex : selectedIndex);
            graphics.fill(popupX, rowY, popupX + popupWidth, rowY + ROW_HEIGHT, selected ? 0xD0506078 : 0xC0282828);
            var suggestion = matches.get(index);
            // Each row shows the icon's character followed by its shortcode.
            String glyph = new String(Character.toChars(suggestion.codepoint()));
            Component label = Component.literal(glyph + " " + suggestion.shortcode());
            graphics.text(font, label, popupX + 4, rowY + 2, 0xFFFFFFFF, false);
        }
    }

    /**
     * Only button 0 is handled. Any click inside the popup is consumed, and one on a visible row
     * accepts that row.
     */
    public static boolean mouseClicked(EditBox input, double mouseX, double mouseY, int button) {
        if (button != 0) {
            return false;
        }
        refresh(input);
        layout(input);
        if (matches.isEmpty()
                || mouseX < popupX
                || mouseX >= popupX + popupWidth
                || mouseY < popupY
                || mouseY >= popupY + popupHeight) {
            return false;
        }
        int clickedIndex = firstVisible + (int) ((mouseY - popupY) / ROW_HEIGHT);
        if (clickedIndex >= matches.size()) {
            return true;
        }
        selectedIndex = clickedIndex;
        hoveredIndex = -1;
        acceptSelected(input);
        return true;
    }

    /**
     * Acts only when there are more matches than visible rows and the pointer is over the popup. A
     * positive amount moves up one row, and the offset is clamped. With 10 matches and 7 rows, the
     * offset stays between 0 and 3. The selection is then pulled back into the visible window.
     */
    public static boolean mouseScrolled(EditBox input, double mouseX, double mouseY, double scrollAmount) {
        refresh(input);
        layout(input);
        if (matches.size() <= visibleCount
                || scrollAmount == 0.0D
                || mouseX < popupX
                || mouseX >= popupX + popupWidth
                || mouseY < popupY
                || mouseY >= popupY + popupHeight) {
            return false;
        }

        int maxOffset = matches.size() - visibleCount;
        int direction = scrollAmount > 0.0D ? -1 : 1;
        scrollOffset = Math.max(0, Math.min(maxOffset, scrollOffset + direction));
        hoveredIndex = -1;
        if (selectedIndex < scrollOffset) {
            selectedIndex = scrollOffset;
        } else if (selectedIndex >= scrollOffset + visibleCount) {
            selectedIndex = scrollOffset + visibleCount - 1;
        }
        return true;
    }

    /**
     * Replaces the span with the full shortcode, trailing colon included, and puts the cursor
     * after it. For example, "hi :dia" becomes "hi :diamond:" with the cursor at 3 + 9 = 12.
     * Clearing the observed state makes the next refresh re-read the input.
     */
    private static boolean acceptSelected(EditBox input) {
        int completionIndex = hoveredIndex >= 0 ? hoveredIndex : selectedIndex;
        if (matches.isEmpty()
                || completionIndex < 0
                || completionIndex >= matches.size()
                || replaceStart < 0
                || replaceEnd < replaceStart) {
            return false;
        }

        String value = input.getValue();
        var suggestion = matches.get(completionIndex);
        String completed = value.substring(0, replaceStart) + suggestion.shortcode() + value.substring(replaceEnd);
        int cursor = replaceStart + suggestion.shortcode().length();
        input.setValue(completed);
        input.setCursorPosition(cursor);
        matches = List.of();
        selectedIndex = 0;
        scrollOffset = 0;
        hoveredIndex = -1;
        ignoreHoverUntilMouseMoves = false;
        observedValue = null;
        observedCursor = -1;
        return true;
    }

    /**
     * When the mapping is not ready, the popup is cleared and nothing is matched. When the text
     * and cursor are unchanged, it returns early so selection, hover and scroll are kept. Any
     * change resets them.
     */
    private static void refresh(EditBox input) {
        if (!IconMapper.isReady()) {
            matches = List.of();
            observedValue = null;
            observedCursor = -1;
            selectedIndex = 0;
            hoveredIndex = -1;
            scrollOffset = 0;
            return;
        }

        String value = input.getValue();
        int cursor = input.getCursorPosition();
        if (value.equals(observedValue) && cursor == observedCursor) {
            return;
        }
        observedValue = value;
        observedCursor = cursor;
        replaceStart = -1;
        replaceEnd = -1;
        selectedIndex = 0;
        hoveredIndex = -1;
        scrollOffset = 0;
        ignoreHoverUntilMouseMoves = false;

        // A cursor outside the text gives no matches rather than failing in substring.
        if (cursor < 0 || cursor > value.length()) {
            matches = List.of();
            return;
        }

        // Only the text before the cursor is matched, so the text after it survives a completion.
        Matcher matcher = PARTIAL_SHORTCODE.matcher(value.substring(0, cursor));
        if (!matcher.find()) {
            matches = List.of();
            return;
        }

        String namespace = matcher.group(1);
        String pathPrefix = matcher.group(2);
        replaceStart = matcher.start();
        replaceEnd = cursor;
        // Matches must share the typed namespace, if one was given, and start with the typed path
        // prefix. Sorting puts the minecraft namespace first, since false orders before true, then
        // orders by path, then by namespace.
        matches = candidates().stream()
                .filter(suggestion -> (namespace == null || suggestion.namespace().equals(namespace))
                        && suggestion.path().startsWith(pathPrefix))
                .sorted(Comparator.comparing((Suggestion suggestion) -> !suggestion.namespace().equals("minecraft"))
                        .thenComparing(Suggestion::path)
                        .thenComparing(Suggestion::namespace))
                .toList();
    }

    /**
     * Each key is split at its first colon, and a key with an empty namespace or empty path
     * throws. Minecraft ids drop the namespace: "minecraft:stone" gives ":stone:", while "mod:gem"
     * gives ":mod:gem:".
     */
    private static List<Suggestion> candidates() {
        if (catalog == null) {
            List<Suggestion> values = new ArrayList<>();
            for (Map.Entry<String, Integer> entry : IconMapper.shortcodeCodepoints().entrySet()) {
                int separator = entry.getKey().indexOf(':');
                if (separator <= 0 || separator == entry.getKey().length() - 1) {
                    throw new IllegalStateException("Invalid ICON registry ID: " + entry.getKey());
                }
                String namespace = entry.getKey().substring(0, separator);
                String path = entry.getKey().substring(separator + 1);
                String shortcode = namespace.equals("minecraft")
                        ? ":" + path + ":"
                        : ":" + namespace + ":" + path + ":";
                values.add(new Suggestion(namespace, path, shortcode, entry.getValue()));
            }
            catalog = List.copyOf(values);
        }
        return catalog;
    }

    /**
     * Shows at most 7 rows and clamps the scroll to the current match count. The popup sits 3
     * pixels above the input, with its width capped at 260. For example, 3 matches give a height
     * of 36 and popupY equal to the input's y minus 39.
     */
    private static void layout(EditBox input) {
        if (matches.isEmpty()) {
            popupWidth = 0;
            popupHeight = 0;
            visibleCount = 0;
            return;
        }

        visibleCount = Math.min(MAX_VISIBLE, matches.size());
        int maxOffset = matches.size() - visibleCount;
        scrollOffset = Math.max(0, Math.min(scrollOffset, maxOffset));
        firstVisible = scrollOffset;
        popupX = input.getX();
        popupWidth = Math.min(MAX_WIDTH, input.getWidth());
        popupHeight = visibleCount * ROW_HEIGHT;
        popupY = input.getY() - popupHeight - 3;
    }

    /**
     * Scrolls only as far as needed. With 7 rows, offset 0 and selection 7, the offset becomes 1.
     */
    private static void ensureSelectedVisible() {
        int count = Math.min(MAX_VISIBLE, matches.size());
        if (selectedIndex < scrollOffset) {
            scrollOffset = selectedIndex;
        } else if (selectedIndex >= scrollOffset + count) {
            scrollOffset = selectedIndex - count + 1;
        }
    }

    private record Suggestion(String namespace, String path, String shortcode, int codepoint) {
    }
}

/*
 * Turns ":path:" and ":namespace:path:" shortcodes into single private-use characters, and
 * requires IconMapper to be ready. replace walks each styled segment of a component and rebuilds
 * it, keeping each piece's style. A shortcode is looked up first as a custom glyph and then as an
 * item. Shortcodes that do not resolve stay as their original text. chatInputPreview applies the
 * same rewrite to plain input text.
 */
package com.briveren.icon;

import java.util.Optional;
import java.util.OptionalInt;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.Identifier;
import net.minecraft.util.FormattedCharSequence;

public final class IconText {
    /**
     * Group 1 is the optional namespace, which defaults to "minecraft", and group 2 is the path.
     */
    public static final Pattern SHORTCODE = Pattern.compile(
            ":(?:([a-z0-9_.-]+):)?([a-z0-9_.-]+):"
    );

    private IconText() {
    }

    public static Component replace(Component source) {
        if (!IconMapper.isReady()) {
            throw new IllegalStateException("Cannot parse ICON text before the item mapping is ready");
        }

        MutableComponent result = Component.empty();
        // Returning empty from the visitor continues the walk, so every segment is appended under
        // an empty root.
        source.visit((style, text) -> {
            result.append(replaceLiteral(text, style));
            return Optional.empty();
        }, source.getStyle());
        return result;
    }

    public static Optional<FormattedCharSequence> chatInputPreview(String text) {
        if (!IconMapper.isReady()) {
            throw new IllegalStateException("Cannot preview ICON text before the item mapping is ready");
        }
        Component replaced = replace(Component.literal(text));
        // Returns empty when nothing was replaced, so the input draws its plain text.
        return replaced.getString().equals(text) ? Optional.empty() : Optional.of(replaced.getVisualOrderText());
    }

    private static MutableComponent replaceLiteral(String text, Style style) {
        MutableComponent output = Component.empty();
        Matcher matcher = SHORTCODE.matcher(text);
        int cursor = 0;

        while (matcher.find()) {
            if (matcher.start() > cursor) {
                output.append(Component.literal(text.substring(cursor, matcher.start())).withStyle(style));
            }
            String namespace = matcher.group(1) == null ? "minecraft" : matcher.group(1);
            // tryParse returns null for an invalid id, in which case the shortcode is kept as
            // literal text.
            Identifier id = Identifier.tryParse(namespace + ":" + matcher.group(2));
            if (id == null) {
                output.append(Component.literal(matcher.group()).withStyle(style));
            } else {
                OptionalInt codepoint = resolvedCodepoint(id);
                if (codepoint.isPresent()) {
                    output.append(Component.literal(new String(Character.toChars(codepoint.getAsInt()))).withStyle(style));
                } else {
                    output.append(Component.literal(matcher.group()).withStyle(style));
                }
            }
            // Advances past the match. For example, "a :stone: b" becomes "a ", the glyph, then "
            // b".
            cursor = matcher.end();
        }

        if (cursor < text.length()) {
            output.append(Component.literal(text.substring(cursor)).withStyle(style));
        }
        return output;
    }

    /**
     * Custom glyphs are checked first, so one sharing an item's id wins. This call may assign a
     * new codepoint.
     */
    private static OptionalInt resolvedCodepoint(Identifier id) {
        OptionalInt codepoint = IconMapper.codepointForGlyph(id);
        return codepoint.isPresent() ? codepoint : IconMapper.codepointForOptional(id);
    }
}

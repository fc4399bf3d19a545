// Stand-in for Minecraft's text Component (host: Minecraft): literal text with a style and siblings.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.util.FormattedCharSequence;

public interface Component {
    Style getStyle();

    /**
     * The game's components hold contents objects rather than a plain text string; here every part
     * is literal text.
     */
    String getText();

    List<Component> getSiblings();

    static MutableComponent literal(String text) {
        return new MutableComponent(text);
    }

    static MutableComponent empty() {
        return new MutableComponent("");
    }

    /** Walks this text then each sibling, in order, each part's style applied over its parent's. */
    default <T> Optional<T> visit(StyledContentConsumer<T> consumer, Style parent) {
        Style style = getStyle().applyTo(parent);
        if (!getText().isEmpty()) {
            Optional<T> result = consumer.accept(style, getText());
            if (result.isPresent()) {
                return result;
            }
        }
        for (Component sibling : getSiblings()) {
            Optional<T> result = sibling.visit(consumer, style);
            if (result.isPresent()) {
                return result;
            }
        }
        return Optional.empty();
    }

    default String getString() {
        StringBuilder text = new StringBuilder();
        visit((style, part) -> {
            text.append(part);
            return Optional.empty();
        }, Style.EMPTY);
        return text.toString();
    }

    /**
     * Code points stay in logical order with no right-to-left reordering, unlike the game, which
     * passes this through the current Language.
     */
    default FormattedCharSequence getVisualOrderText() {
        List<Integer> codePoints = new ArrayList<>();
        List<Style> styles = new ArrayList<>();
        visit((style, part) -> {
            part.codePoints().forEach(codePoint -> {
                codePoints.add(codePoint);
                styles.add(style);
            });
            return Optional.empty();
        }, Style.EMPTY);
        return new FormattedCharSequence(codePoints.stream().mapToInt(Integer::intValue).toArray(), styles.toArray(Style[]::new));
    }

    @FunctionalInterface
    interface StyledContentConsumer<T> {
        Optional<T> accept(Style style, String text);
    }
}

// Stand-in for Minecraft's MutableComponent (host: Minecraft).
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

public final class MutableComponent implements Component {
    private final String text;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(String text) {
        this.text = text;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent withStyle(Style style) {
        // Only colour merges here; the game's styles also merge bold, italic and others.
        this.style = style.applyTo(this.style);
        return this;
    }

    @Override
    public Style getStyle() {
        return style;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public List<Component> getSiblings() {
        return siblings;
    }
}

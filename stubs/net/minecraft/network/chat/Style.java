// Stand-in for Minecraft's text Style (host: Minecraft): carries a colour; null means inherited.
package net.minecraft.network.chat;

/**
 * Colour only, unlike the game's.
 */
public record Style(Integer color) {
    public static final Style EMPTY = new Style(null);

    public Integer getColor() {
        return color;
    }

    public Style withColor(int rgb) {
        return new Style(rgb);
    }

    /** This style over a parent: what this one leaves unset comes from the parent. */
    public Style applyTo(Style parent) {
        return color == null ? parent : this;
    }
}

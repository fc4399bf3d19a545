/*
 * Collects shortcode registrations from KubeJS scripts by turning script-friendly string arguments
 * into Identifier and IconGlyph.Atlas values. Each overload delegates to a single
 * RegisterShortcodeEvent, and glyphs() then exposes the static glyphs gathered there.
 */
package com.briveren.icon.kubejs;

import com.briveren.icon.api.IconGlyph;
import com.briveren.icon.api.RegisterShortcodeEvent;

import dev.latvian.mods.kubejs.event.KubeEvent;

import java.util.Map;

import net.minecraft.resources.Identifier;

public final class IconRegistrationKubeEvent implements KubeEvent {
    private final RegisterShortcodeEvent registrations = new RegisterShortcodeEvent();

    public void register(String shortcode, String texture) {
        registrations.register(shortcode, Identifier.parse(texture));
    }

    public void register(String shortcode, String texture, String atlas) {
        // The atlas string must exactly match an IconGlyph.Atlas constant name, or Enum.valueOf
        // throws IllegalArgumentException.
        registrations.register(shortcode, Identifier.parse(texture), IconGlyph.Atlas.valueOf(atlas));
    }

    /**
     * The four floats are passed straight through as the glyph's u0, v0, u1 and v1 values.
     */
    public void register(String shortcode, String texture, String atlas, float u0, float v0, float u1, float v1) {
        registrations.register(
            shortcode,
            new IconGlyph(Identifier.parse(texture), IconGlyph.Atlas.valueOf(atlas), u0, v0, u1, v1)
        );
    }

    public Map<String, IconGlyph> glyphs() {
        return registrations.staticGlyphs();
    }
}

package com.briveren.icon.api;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.resources.Identifier;

/**
 * Compatibility registry for textures that do not already have one of the ICON shortcode forms.
 *
 * <p>Registrations must happen before the registry is frozen by {@link #freezeAndSnapshot()};
 * after that point this class rejects them.</p>
 */
public final class IconOverrideRegistry {
    private static final Map<String, IconGlyph> OVERRIDES = new LinkedHashMap<>();
    private static boolean frozen;
    private static boolean examplesRegistered;

    private IconOverrideRegistry() {
    }

    private static IconGlyph directTexture(String name) {
        Identifier texture = Identifier.fromNamespaceAndPath("icon",
            "textures/gui/icons/" + name + ".png");
        return new IconGlyph(texture, IconGlyph.Atlas.DIRECT);
    }

    /**
     * Maps an extension-free shortcode to a direct GUI texture.
     *
     * <p>{@code :name:} is treated as {@code :minecraft:name:}, matching ICON's vanilla shortcode
     * behavior.</p>
     */
    public static synchronized void register(String shortcode, Identifier texture) {
        register(shortcode, new IconGlyph(Objects.requireNonNull(texture, "ICON override texture is required"),
            IconGlyph.Atlas.DIRECT));
    }

    /**
     * Registers a full-image override on one of ICON's built-in glyph atlases.
     *
     * <p>Use {@link #register(String, IconGlyph)} instead when one atlas sprite needs custom UVs.</p>
     */
    public static synchronized void register(String shortcode, Identifier texture, IconGlyph.Atlas atlas) {
        register(shortcode, new IconGlyph(Objects.requireNonNull(texture, "ICON override texture is required"),
            Objects.requireNonNull(atlas, "ICON override atlas is required")));
    }

    /** Registers an override with an explicit texture, atlas, and normalized UV rectangle. */
    public static synchronized void register(String shortcode, IconGlyph glyph) {
        ensureMutable();
        // A repeated shortcode replaces the earlier glyph here, unlike the event, which rejects
        // duplicates.
        OVERRIDES.put(normalizeShortcode(shortcode),
            Objects.requireNonNull(glyph, "ICON override glyph is required"));
    }

    /** Returns a defensive copy of the current registrations in insertion order. */
    public static synchronized Map<String, IconGlyph> registeredOverrides() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(OVERRIDES));
    }

    /** Registers ICON's built-in examples exactly once, without overwriting explicit registrations. */
    public static synchronized void registerExampleOverrides() {
        ensureMutable();
        if (examplesRegistered) {
            throw new IllegalStateException("ICON example overrides were registered more than once");
        }
        // Set before the puts, so a second call throws even if a put fails partway.
        examplesRegistered = true;
        // putIfAbsent keeps any explicit registration made earlier under the same key.
        OVERRIDES.putIfAbsent("minecraft:minecoin", directTexture("minecoin"));
        OVERRIDES.putIfAbsent("minecraft:crafting_table", directTexture("crafting_table"));
    }

    /**
     * Freezes the registry and returns the exact override state used to build the font.
     */
    public static synchronized Map<String, IconGlyph> freezeAndSnapshot() {
        // After this, every register call and registerExampleOverrides throw; the returned copy
        // does not reflect later state.
        frozen = true;
        return Collections.unmodifiableMap(new LinkedHashMap<>(OVERRIDES));
    }

    private static String normalizeShortcode(String shortcode) {
        // Accepts ":name:" or ":namespace:name:" only, using lowercase letters, digits,
        // underscore, dot and dash; uppercase, spaces or a missing colon throw.
        if (shortcode == null || !shortcode.matches(":(?:[a-z0-9_.-]+:)?[a-z0-9_.-]+:")) {
            throw new IllegalArgumentException("Invalid ICON shortcode: " + shortcode);
        }
        String body = shortcode.substring(1, shortcode.length() - 1);
        // Example: ":stone:" becomes "minecraft:stone" and ":mod:gem:" stays "mod:gem", so both
        // forms share one key space.
        return body.indexOf(':') < 0 ? "minecraft:" + body : body;
    }

    private static void ensureMutable() {
        if (frozen) {
            throw new IllegalStateException("ICON overrides cannot be changed after client mappings are initialized");
        }
    }
}

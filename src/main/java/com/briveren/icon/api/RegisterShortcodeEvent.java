/*
 * Collects shortcode registrations sent on the mod bus: fixed glyphs keyed by a normalized
 * "namespace:path" string, and at most one resolver per namespace. Every register overload ends in
 * the IconGlyph overload, which normalizes the shortcode and throws on a duplicate instead of
 * overwriting. resolve checks the fixed glyphs first and only then asks the namespace resolver, so
 * a fixed registration shadows the resolver for that exact id.
 */
package com.briveren.icon.api;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/**
 * Mod bus event that collects static shortcode glyphs and per-namespace shortcode resolvers.
 */
public final class RegisterShortcodeEvent extends Event implements IModBusEvent {
    /**
     * Keys are normalized "namespace:path" strings, so resolve can match them directly against
     * Identifier.toString(); insertion order is kept.
     */
    private final Map<String, IconGlyph> staticGlyphs = new LinkedHashMap<>();
    private final Map<String, NamespaceResolver> namespaceResolvers = new LinkedHashMap<>();

    /** Registers a direct GUI texture. Equivalent to the three-argument overload with DIRECT. */
    public void register(String shortcode, Identifier texture) {
        register(shortcode, texture, IconGlyph.Atlas.DIRECT);
    }

    /** Registers a full-image glyph on one of ICON's built-in atlases. */
    public void register(String shortcode, Identifier texture, IconGlyph.Atlas atlas) {
        register(shortcode, new IconGlyph(texture, atlas));
    }

    /** Registers a fully specified GUI glyph. */
    public void register(String shortcode, IconGlyph glyph) {
        String normalized = normalizeShortcode(shortcode);
        // A null glyph throws before anything is stored; putIfAbsent returns the earlier glyph on
        // a repeat, so ":stone:" after ":minecraft:stone:" throws (both become "minecraft:stone")
        // and the first registration stays.
        if (staticGlyphs.putIfAbsent(normalized, Objects.requireNonNull(glyph, "ICON glyph is required")) != null) {
            throw new IllegalArgumentException("ICON shortcode is already registered: " + normalized);
        }
    }

    /** Registers a dynamic resolver for one Minecraft namespace. */
    public void registerNamespaceResolver(String namespace, NamespaceResolver resolver) {
        // The namespace is given bare, without colons: one or more lowercase letters, digits, '_',
        // '.' or '-'.
        if (namespace == null || !namespace.matches("[a-z0-9_.-]+") || resolver == null) {
            throw new IllegalArgumentException("ICON namespace and resolver are required");
        }
        if (namespaceResolvers.putIfAbsent(namespace, resolver) != null) {
            throw new IllegalArgumentException("ICON namespace resolver is already registered: " + namespace);
        }
    }

    /**
     * These are read-only views over the live maps, so later registrations still show through
     * them.
     */
    public Map<String, IconGlyph> staticGlyphs() {
        return Collections.unmodifiableMap(staticGlyphs);
    }

    public Map<String, NamespaceResolver> namespaceResolvers() {
        return Collections.unmodifiableMap(namespaceResolvers);
    }

    public Optional<IconGlyph> resolve(Identifier id) {
        IconGlyph direct = staticGlyphs.get(id.toString());
        if (direct != null) {
            return Optional.of(direct);
        }
        // A resolver that returns null instead of Optional.empty() causes a NullPointerException
        // here rather than being treated as "no glyph".
        NamespaceResolver resolver = namespaceResolvers.get(id.getNamespace());
        return resolver == null ? Optional.empty() : Objects.requireNonNull(resolver.resolve(id),
            "ICON namespace resolver returned null");
    }

    private static String normalizeShortcode(String shortcode) {
        if (shortcode == null || !shortcode.matches(":(?:[a-z0-9_.-]+:)?[a-z0-9_.-]+:")) {
            throw new IllegalArgumentException("Invalid ICON shortcode: " + shortcode);
        }
        // Strips the outer colons; a body with no inner colon gets the minecraft namespace, e.g.
        // ":stone:" gives "minecraft:stone" and ":mymod:gem:" gives "mymod:gem".
        String body = shortcode.substring(1, shortcode.length() - 1);
        return body.indexOf(':') < 0 ? "minecraft:" + body : body;
    }
}

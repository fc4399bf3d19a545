package com.briveren.icon.api;

import java.util.Optional;

import net.minecraft.resources.Identifier;

/** Resolves runtime {@code :namespace:path:}-style shortcodes for a single namespace. */
@FunctionalInterface
public interface NamespaceResolver {
    /** Resolves {@code id}, where the namespace is the namespace this resolver was registered for. */
    Optional<IconGlyph> resolve(Identifier id);
}

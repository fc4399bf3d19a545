// Stand-in for Minecraft's Registry (host: Minecraft): entries by id, iterated in registration order.
package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public final class Registry<T> implements Iterable<T> {
    private final Map<Identifier, T> byId = new LinkedHashMap<>();
    private final Map<T, Identifier> keys = new IdentityHashMap<>();

    public static <T> T register(Registry<T> registry, Identifier id, T value) {
        if (registry.byId.putIfAbsent(id, value) != null || registry.keys.putIfAbsent(value, id) != null) {
            throw new IllegalStateException("Registry already holds " + id);
        }
        return value;
    }

    /** Null for a value that was never registered. */
    public Identifier getKey(T value) {
        return keys.get(value);
    }

    @Override
    public Iterator<T> iterator() {
        return byId.values().iterator();
    }
}

/*
 * Assigns Unicode private-use codepoints to every registered item and to custom glyphs, and
 * answers lookups in both directions. The synchronized initialize gives items codepoints first, in
 * registry iteration order starting at U+E000. Custom glyphs follow, from the registration event,
 * the override snapshot and any script glyphs. Glyphs that initialize did not name can be assigned
 * later by codepointForGlyph through the stored registrations. replaceScriptGlyphs swaps script
 * glyphs while keeping codepoints for ids that remain. Every public lookup except isReady throws
 * until initialize has finished.
 */
package com.briveren.icon;

import com.briveren.icon.api.IconGlyph;
import com.briveren.icon.api.IconOverrideRegistry;
import com.briveren.icon.api.RegisterShortcodeEvent;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.OptionalInt;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

public final class IconMapper {
    /**
     * The three inclusive Unicode private-use ranges, walked in this order by nextCodepoint.
     * Together they hold 6400 + 65534 + 65534 = 137468 codepoints.
     */
    public static final int BMP_PUA_START = 0xE000;
    public static final int BMP_PUA_END = 0xF8FF;
    public static final int SUPPLEMENTARY_PUA_A_START = 0xF0000;
    public static final int SUPPLEMENTARY_PUA_A_END = 0xFFFFD;
    public static final int SUPPLEMENTARY_PUA_B_START = 0x100000;
    public static final int SUPPLEMENTARY_PUA_B_END = 0x10FFFD;

    /**
     * Maps an item id string such as "minecraft:stone" to its codepoint.
     */
    private static final Map<String, Integer> ID_TO_CODEPOINT = new HashMap<>();
    /**
     * Maps custom glyph keys to their codepoints, covering those assigned at initialize and those
     * resolved later.
     */
    private static final Map<String, Integer> CUSTOM_ID_TO_CODEPOINT = new HashMap<>();
    private static final Map<Integer, Item> CODEPOINT_TO_ITEM = new HashMap<>();
    private static final Map<Integer, IconGlyph> CODEPOINT_TO_GLYPH = new HashMap<>();
    /**
     * Holds the event and override glyphs without script glyphs. A dropped script entry that
     * shadowed one of these gets its base glyph back at the same codepoint.
     */
    private static final Map<String, IconGlyph> BASE_GLYPHS = new LinkedHashMap<>();
    /**
     * Before initialize, replaceScriptGlyphs only stores the map here, and initialize then folds
     * it in.
     */
    private static Map<String, IconGlyph> scriptGlyphs = Map.of();
    /**
     * Kept so codepointForGlyph can resolve ids that were not assigned during initialize.
     */
    private static RegisterShortcodeEvent registrations;
    /**
     * Volatile, so lookups that do not take the lock still see the flag once initialize sets it.
     */
    private static volatile boolean ready;

    private IconMapper() {
    }

    public static synchronized void initialize(RegisterShortcodeEvent event) {
        if (ready) {
            throw new IllegalStateException("ICON item mapping was initialized more than once");
        }

        ID_TO_CODEPOINT.clear();
        CUSTOM_ID_TO_CODEPOINT.clear();
        CODEPOINT_TO_ITEM.clear();
        CODEPOINT_TO_GLYPH.clear();
        registrations = Objects.requireNonNull(event, "ICON registration event is required");
        // Items take consecutive codepoints. The 1st item gets U+E000, the 6400th gets U+F8FF, and
        // the 6401st gets U+F0000.
        int codepoint = BMP_PUA_START;
        for (Item item : BuiltInRegistries.ITEM) {
            Identifier id = BuiltInRegistries.ITEM.getKey(item);
            if (id == null) {
                throw new IllegalStateException("Registered item has no resource location: " + item);
            }
            // This is checked before assigning, so the failure comes only once all three ranges
            // are used up.
            if (codepoint > SUPPLEMENTARY_PUA_B_END) {
                throw new IllegalStateException("There are more registered items than Unicode private-use code points");
            }
            ID_TO_CODEPOINT.put(id.toString(), codepoint);
            CODEPOINT_TO_ITEM.put(codepoint, item);
            codepoint = nextCodepoint(codepoint);
        }
        // Overrides replace event glyphs with the same key, and the base snapshot is taken before
        // script glyphs are merged. Script glyphs then overwrite matching keys. A LinkedHashMap
        // keeps each key at the position it was first inserted, so custom codepoints follow that
        // order.
        Map<String, IconGlyph> staticGlyphs = new LinkedHashMap<>(event.staticGlyphs());
        staticGlyphs.putAll(IconOverrideRegistry.freezeAndSnapshot());
        BASE_GLYPHS.clear();
        BASE_GLYPHS.putAll(staticGlyphs);
        staticGlyphs.putAll(scriptGlyphs);
        for (Map.Entry<String, IconGlyph> entry : staticGlyphs.entrySet()) {
            // The maps were just cleared, so this normally continues directly after the last item
            // codepoint.
            int assigned = nextAvailableCodepoint(codepoint);
            CUSTOM_ID_TO_CODEPOINT.put(entry.getKey(), assigned);
            CODEPOINT_TO_GLYPH.put(assigned, entry.getValue());
            codepoint = nextCodepoint(assigned);
        }
        // The flag is set last, so no lookup can see partly filled maps.
        ready = true;
    }

    /**
     * The input is copied, and any null key or value is rejected before state changes. Before
     * initialize, only the stored map changes.
     */
    public static synchronized void replaceScriptGlyphs(Map<String, IconGlyph> glyphs) {
        Map<String, IconGlyph> replacement = new LinkedHashMap<>(
                Objects.requireNonNull(glyphs, "ICON script glyphs are required")
        );
        for (Map.Entry<String, IconGlyph> entry : replacement.entrySet()) {
            Objects.requireNonNull(entry.getKey(), "ICON script shortcode is required");
            Objects.requireNonNull(entry.getValue(), "ICON script glyph is required");
        }
        if (ready) {
            // Ids present in the previous script map but absent from the new one are handled here.
            // If the id has a base glyph, that glyph is restored at the same codepoint; otherwise
            // its codepoint and glyph are removed.
            for (String id : scriptGlyphs.keySet()) {
                if (!replacement.containsKey(id)) {
                    Integer codepoint = CUSTOM_ID_TO_CODEPOINT.get(id);
                    if (codepoint == null) {
                        throw new IllegalStateException("ICON script glyph lost its codepoint: " + id);
                    }
                    IconGlyph base = BASE_GLYPHS.get(id);
                    if (base == null) {
                        CUSTOM_ID_TO_CODEPOINT.remove(id);
                        CODEPOINT_TO_GLYPH.remove(codepoint);
                    } else {
                        CODEPOINT_TO_GLYPH.put(codepoint, base);
                    }
                }
            }
            // Ids that already have a codepoint, including base ids, keep it and only change
            // glyph. New ids get the first free codepoint after the items.
            for (Map.Entry<String, IconGlyph> entry : replacement.entrySet()) {
                Integer codepoint = CUSTOM_ID_TO_CODEPOINT.get(entry.getKey());
                if (codepoint == null) {
                    // Suppose the last item sits at U+E3FF. The search then starts at U+E400 and
                    // skips taken slots, which can reuse a codepoint freed just above.
                    codepoint = nextAvailableCodepoint(nextCodepoint(lastItemCodepoint()));
                    CUSTOM_ID_TO_CODEPOINT.put(entry.getKey(), codepoint);
                }
                CODEPOINT_TO_GLYPH.put(codepoint, entry.getValue());
            }
        }
        // This is stored whether or not the mapping is ready.
        scriptGlyphs = replacement;
    }

    public static boolean isReady() {
        return ready;
    }

    public static int codepointFor(Identifier id) {
        requireReady();
        Integer codepoint = ID_TO_CODEPOINT.get(id.toString());
        if (codepoint == null) {
            throw new IllegalArgumentException("No ICON codepoint is registered for item " + id);
        }
        return codepoint;
    }

    /**
     * Works like codepointFor, except an unknown item gives an empty result instead of an
     * exception.
     */
    public static OptionalInt codepointForOptional(Identifier id) {
        requireReady();
        Integer codepoint = ID_TO_CODEPOINT.get(id.toString());
        return codepoint == null ? OptionalInt.empty() : OptionalInt.of(codepoint);
    }

    /**
     * Item ids are added first, then custom keys. A custom key equal to an item id therefore shows
     * its custom codepoint in this copy. The returned copy cannot be modified.
     */
    public static synchronized Map<String, Integer> shortcodeCodepoints() {
        requireReady();
        Map<String, Integer> codepoints = new LinkedHashMap<>(ID_TO_CODEPOINT);
        codepoints.putAll(CUSTOM_ID_TO_CODEPOINT);
        return Collections.unmodifiableMap(codepoints);
    }

    public static Item itemForCodepoint(int codepoint) {
        requireReady();
        Item item = CODEPOINT_TO_ITEM.get(codepoint);
        if (item == null) {
            throw new IllegalArgumentException("No ICON item is registered for codepoint U+" + Integer.toHexString(codepoint));
        }
        return item;
    }

    public static IconGlyph glyphForCodepoint(int codepoint) {
        requireReady();
        IconGlyph glyph = CODEPOINT_TO_GLYPH.get(codepoint);
        if (glyph == null) {
            throw new IllegalArgumentException("No ICON custom glyph is registered for codepoint U+" + Integer.toHexString(codepoint));
        }
        return glyph;
    }

    public static Optional<IconGlyph> glyphForCodepointOptional(int codepoint) {
        requireReady();
        return Optional.ofNullable(CODEPOINT_TO_GLYPH.get(codepoint));
    }

    /**
     * A glyph id that was already assigned returns its cached codepoint. Otherwise the stored
     * registrations resolve it. If that gives nothing, the result is empty; if it succeeds, the
     * glyph gets the next free codepoint, and later calls return the same one.
     */
    public static synchronized OptionalInt codepointForGlyph(Identifier id) {
        requireReady();
        Integer existing = CUSTOM_ID_TO_CODEPOINT.get(id.toString());
        if (existing != null) {
            return OptionalInt.of(existing);
        }
        if (registrations == null) {
            throw new IllegalStateException("ICON registrations are unavailable");
        }
        var resolved = registrations.resolve(id);
        if (resolved.isEmpty()) {
            return OptionalInt.empty();
        }
        int assigned = nextAvailableCodepoint(nextCodepoint(lastItemCodepoint()));
        CUSTOM_ID_TO_CODEPOINT.put(id.toString(), assigned);
        CODEPOINT_TO_GLYPH.put(assigned, resolved.get());
        return OptionalInt.of(assigned);
    }

    /**
     * Returns the same codepoint when an item occupies it, otherwise empty.
     */
    public static OptionalInt itemCodepoint(int codepoint) {
        requireReady();
        return CODEPOINT_TO_ITEM.containsKey(codepoint) ? OptionalInt.of(codepoint) : OptionalInt.empty();
    }

    private static void requireReady() {
        if (!ready) {
            throw new IllegalStateException("ICON item mapping is not initialized yet");
        }
    }

    // Steps through the private-use areas, jumping the gaps between them.
    private static int nextCodepoint(int codepoint) {
        // For example, U+E000 goes to U+E001, U+F8FF to U+F0000, and U+FFFFD to U+100000. Past
        // U+10FFFD it still adds one, leaving the range check to the callers.
        if (codepoint < BMP_PUA_END) {
            return codepoint + 1;
        }
        if (codepoint == BMP_PUA_END) {
            return SUPPLEMENTARY_PUA_A_START;
        }
        if (codepoint < SUPPLEMENTARY_PUA_A_END) {
            return codepoint + 1;
        }
        if (codepoint == SUPPLEMENTARY_PUA_A_END) {
            return SUPPLEMENTARY_PUA_B_START;
        }
        return codepoint + 1;
    }

    /**
     * Returns the highest item codepoint, or U+DFFF when there are no items, so the next codepoint
     * is U+E000.
     */
    private static int lastItemCodepoint() {
        return CODEPOINT_TO_ITEM.keySet().stream()
                .mapToInt(Integer::intValue)
                .max()
                .orElse(BMP_PUA_START - 1);
    }

    /**
     * Starts at the candidate and steps past every codepoint held by an item or a glyph. It throws
     * if the candidate is already beyond the last range, or if the last private-use codepoint is
     * itself occupied.
     */
    private static int nextAvailableCodepoint(int candidate) {
        if (candidate > SUPPLEMENTARY_PUA_B_END) {
            throw new IllegalStateException("There are more ICON glyphs than Unicode private-use code points");
        }
        while (CODEPOINT_TO_ITEM.containsKey(candidate) || CODEPOINT_TO_GLYPH.containsKey(candidate)) {
            if (candidate >= SUPPLEMENTARY_PUA_B_END) {
                throw new IllegalStateException("There are more ICON glyphs than Unicode private-use code points");
            }
            candidate = nextCodepoint(candidate);
        }
        return candidate;
    }
}

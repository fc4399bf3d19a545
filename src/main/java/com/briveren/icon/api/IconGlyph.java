package com.briveren.icon.api;

import net.minecraft.resources.Identifier;

/**
 * A renderable GUI font glyph associated with an ICON shortcode.
 *
 * <p>The normalized {@code u} and {@code v} bounds are measured from the top-left corner of
 * {@link #texture()} and must be ordered from smaller to larger values.</p>
 */
public record IconGlyph(Identifier texture,
                        Atlas atlas,
                        float u0,
                        float v0,
                        float u1,
                        float v1) {
    /**
     * The atlas that should resolve {@link #texture()}. {@link #DIRECT} looks the texture up
     * directly instead of as an atlas sprite.
     */
    public enum Atlas {
        DIRECT,
        GUI,
        PARTICLES,
        BLOCKS
    }

    /**
     * Null texture or atlas fails first, before any UV range check runs, so callers get the
     * required-field message for a missing value.
     */
    public IconGlyph {
        if (texture == null || atlas == null) {
            throw new IllegalArgumentException("ICON glyph texture and atlas are required");
        }
        // Written as a negated range check so NaN values are rejected as well
        if (!(u0 >= 0 && u0 <= 1 && v0 >= 0 && v0 <= 1 &&
            u1 >= 0 && u1 <= 1 && v1 >= 0 && v1 <= 1 &&
            u1 > u0 && v1 > v0)) {
            throw new IllegalArgumentException("ICON glyph UVs must be ordered normalized values");
        }
    }

    /** Creates a full image glyph resolved through the given atlas. */
    public IconGlyph(Identifier texture, Atlas atlas) {
        // The full image is u0=0, v0=0, u1=1, v1=1, which passes the strict u1 > u0 and v1 > v0
        // check.
        this(texture, atlas, 0f, 0f, 1f, 1f);
    }
}

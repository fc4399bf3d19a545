// Stand-in for Minecraft's AtlasIds (host: Minecraft): the ids of the game's atlases.
package net.minecraft.data;

import net.minecraft.resources.Identifier;

public final class AtlasIds {
    public static final Identifier BLOCKS = Identifier.withDefaultNamespace("blocks");
    public static final Identifier GUI = Identifier.withDefaultNamespace("gui");

    private AtlasIds() {
    }
}

// Stand-in for Minecraft's AtlasManager (host: Minecraft): the game's atlases by atlas id.
package net.minecraft.client.resources.model;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.Identifier;

public final class AtlasManager {
    private final Map<Identifier, TextureAtlas> atlases = new HashMap<>();

    public void register(Identifier atlasId, TextureAtlas atlas) {
        atlases.put(atlasId, atlas);
    }

    public TextureAtlas getAtlasOrThrow(Identifier atlasId) {
        TextureAtlas atlas = atlases.get(atlasId);
        if (atlas == null) {
            throw new IllegalStateException("No atlas " + atlasId);
        }
        return atlas;
    }
}

// Stand-in for Minecraft's TextureManager (host: Minecraft): registered textures, else a classpath resource, else the missing one.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public final class TextureManager {
    public static final Identifier MISSING = Identifier.withDefaultNamespace("missingno");

    private final Map<Identifier, AbstractTexture> textures = new HashMap<>();

    public void register(Identifier location, AbstractTexture texture) {
        textures.put(location, texture);
    }

    public AbstractTexture getTexture(Identifier location) {
        // Caches unknown locations, naming MISSING when assets/<ns>/<path> isn't on the classpath;
        // nothing loads.
        return textures.computeIfAbsent(location, key -> {
            boolean exists = TextureManager.class.getClassLoader()
                    .getResource("assets/" + key.getNamespace() + "/" + key.getPath()) != null;
            return new AbstractTexture(exists ? key : MISSING) {
            };
        });
    }
}

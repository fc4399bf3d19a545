// Stand-in for Minecraft's TextureAtlas (host: Minecraft): sprites stitched into a square grid, each with its UVs.
package net.minecraft.client.renderer.texture;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.Identifier;

public class TextureAtlas extends AbstractTexture {
    public static final Identifier LOCATION_BLOCKS = Identifier.withDefaultNamespace("textures/atlas/blocks.png");
    public static final Identifier LOCATION_PARTICLES = Identifier.withDefaultNamespace("textures/atlas/particles.png");
    public static final Identifier LOCATION_GUI = Identifier.withDefaultNamespace("textures/atlas/gui.png");

    private final Identifier location;
    private final Map<Identifier, TextureAtlasSprite> sprites = new LinkedHashMap<>();

    public TextureAtlas(Identifier location) {
        super(location);
        this.location = location;
        stitch(List.of());
    }

    /** Lays the missing sprite, then the named ones, row by row into equal cells. */
    public void stitch(List<Identifier> names) {
        sprites.clear();
        sprites.put(TextureManager.MISSING, null);
        names.forEach(name -> sprites.put(name, null));
        // Cells are equal, unlike the game's packing by size; 5 sprites give side 3.
        int side = (int) Math.ceil(Math.sqrt(sprites.size()));
        int index = 0;
        for (Map.Entry<Identifier, TextureAtlasSprite> entry : sprites.entrySet()) {
            float u0 = (float) (index % side) / side;
            float v0 = (float) (index / side) / side;
            entry.setValue(new TextureAtlasSprite(location, u0, u0 + 1f / side, v0, v0 + 1f / side));
            index++;
        }
    }

    /** The missing sprite when the atlas lacks the name. */
    public TextureAtlasSprite getSprite(Identifier name) {
        return sprites.getOrDefault(name, sprites.get(TextureManager.MISSING));
    }

    public boolean hasSprite(Identifier name) {
        return sprites.containsKey(name);
    }
}

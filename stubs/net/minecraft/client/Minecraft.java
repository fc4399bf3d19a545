// Stand-in for Minecraft's client (host: Minecraft, not rebuilt): its font, textures, atlases and item models.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.model.AtlasManager;
import net.minecraft.data.AtlasIds;

public final class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final Font font = new Font();
    /** No world is loaded in the stand-in. */
    public final Object level = null;
    private final TextureManager textureManager = new TextureManager();
    private final AtlasManager atlasManager = new AtlasManager();
    private final ItemModelResolver itemModelResolver = new ItemModelResolver();

    private Minecraft() {
        TextureAtlas blocks = new TextureAtlas(TextureAtlas.LOCATION_BLOCKS);
        TextureAtlas gui = new TextureAtlas(TextureAtlas.LOCATION_GUI);
        textureManager.register(TextureAtlas.LOCATION_BLOCKS, blocks);
        textureManager.register(TextureAtlas.LOCATION_GUI, gui);
        textureManager.register(TextureAtlas.LOCATION_PARTICLES, new TextureAtlas(TextureAtlas.LOCATION_PARTICLES));
        // Only the blocks and gui atlases go to the atlas manager here, so getAtlasOrThrow throws
        // for any other atlas id, though a particles texture is still registered.
        atlasManager.register(AtlasIds.BLOCKS, blocks);
        atlasManager.register(AtlasIds.GUI, gui);
    }

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public TextureManager getTextureManager() {
        return textureManager;
    }

    public AtlasManager getAtlasManager() {
        return atlasManager;
    }

    public ItemModelResolver getItemModelResolver() {
        return itemModelResolver;
    }
}

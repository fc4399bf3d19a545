// Stand-in for Minecraft's AbstractTexture (host: Minecraft): a loaded texture, known by its location.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.textures.GpuTextureView;

import net.minecraft.resources.Identifier;

public abstract class AbstractTexture {
    private final GpuTextureView textureView;

    protected AbstractTexture(Identifier location) {
        this.textureView = new GpuTextureView(location);
    }

    public GpuTextureView getTextureView() {
        return textureView;
    }
}

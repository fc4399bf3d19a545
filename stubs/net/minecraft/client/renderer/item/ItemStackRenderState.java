// Stand-in for Minecraft's ItemStackRenderState (host: Minecraft): what the item model resolver worked out.
package net.minecraft.client.renderer.item;

import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.util.RandomSource;

public final class ItemStackRenderState {
    Material.Baked particleMaterial;

    /** Null when the model has no particle material. */
    public Material.Baked pickParticleMaterial(RandomSource random) {
        return particleMaterial;
    }
}

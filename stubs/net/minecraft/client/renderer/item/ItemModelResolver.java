// Stand-in for Minecraft's ItemModelResolver (host: Minecraft): an item's particle is the blocks atlas sprite "<ns>:item/<path>".
package net.minecraft.client.renderer.item;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.AtlasIds;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public final class ItemModelResolver {
    /**
     * This stub ignores the context, level, owner and seed, and takes the particle only from a
     * blocks-atlas sprite named item/<path>, else null.
     */
    public void updateForTopItem(ItemStackRenderState state, ItemStack stack, ItemDisplayContext context,
                                 Object level, Object owner, int seed) {
        Identifier id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        TextureAtlas blocks = Minecraft.getInstance().getAtlasManager().getAtlasOrThrow(AtlasIds.BLOCKS);
        Identifier sprite = id == null ? null : id.withPrefix("item/");
        state.particleMaterial = sprite != null && blocks.hasSprite(sprite) ? new Material.Baked(blocks.getSprite(sprite)) : null;
    }
}

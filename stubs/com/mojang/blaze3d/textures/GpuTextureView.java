// Stand-in for Mojang's GpuTextureView (host: Minecraft's renderer, not rebuilt): names the texture it views.
package com.mojang.blaze3d.textures;

import net.minecraft.resources.Identifier;

public record GpuTextureView(Identifier texture) {
}

// Stand-in for Minecraft's RandomSource (host: Minecraft): only created and handed on here.
package net.minecraft.util;

public final class RandomSource {
    public static RandomSource create() {
        return new RandomSource();
    }
}

package com.briveren.example;

import com.briveren.icon.Icon;
import com.briveren.icon.mixin.FontSetMixin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GlyphSource;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.AtlasIds;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.neoforged.fml.ModLoader;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * The example start: does the host's part (the game, NeoForge's loader, KubeJS and Mixin) for the
 * mod, and no more.
 */
public final class IconExample {
    private IconExample() {
    }

    /** Registers the items, in order, with their item sprites in the blocks atlas, as the game has them at start-up. */
    public static void registerItems(List<String> names) {
        List<Identifier> sprites = new ArrayList<>();
        for (String name : names) {
            Identifier id = Identifier.parse(name);
            Registry.register(BuiltInRegistries.ITEM, id, new Item());
            sprites.add(id.withPrefix("item/"));
        }
        Minecraft.getInstance().getAtlasManager().getAtlasOrThrow(AtlasIds.BLOCKS).stitch(sprites);
    }

    /** FontSet.source(boolean) as Mixin weaves it: the vanilla source handed to FontSetMixin's handler at return. */
    public static GlyphSource fontSource(GlyphSource vanilla) throws ReflectiveOperationException {
        CallbackInfoReturnable<GlyphSource> callback = new CallbackInfoReturnable<>("source", true, vanilla);
        Method handler = FontSetMixin.class.getDeclaredMethod("icon$source", boolean.class, CallbackInfoReturnable.class);
        handler.setAccessible(true);
        handler.invoke(new FontSetMixin() {
        }, false, callback);
        return callback.getReturnValue();
    }
}

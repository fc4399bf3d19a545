/*
 * Runs the mod end to end outside the game. It registers three items with sprites, loads Icon and
 * ExampleMod, posts client setup, and lets the KubeJS plugins run one client handler that adds
 * :star:. It then wraps the vanilla font source through FontSetMixin's handler so that describe
 * can tell icon glyphs from plain characters. Each line from standard input goes through a fresh
 * chat screen: it is typed into the focused input, completed by a posted Tab press, shown as its
 * preview and posted back as a received chat message. Order matters here, because setup numbers
 * only items already registered and scripts register only after the handler is attached.
 */
package com.briveren.example;

import com.briveren.icon.Icon;
import com.briveren.icon.IconMapper;
import com.briveren.icon.api.IconGlyph;
import com.briveren.icon.api.RegisterShortcodeEvent;
import com.briveren.icon.font.AtlasBakedGlyph;
import com.briveren.icon.kubejs.IconRegistrationKubeEvent;
import com.briveren.icon.mixin.FontSetMixin;

import dev.latvian.mods.kubejs.event.EventGroup;
import dev.latvian.mods.kubejs.plugin.KubeJSPlugin;
import dev.latvian.mods.kubejs.plugin.KubeJSPlugins;
import dev.latvian.mods.kubejs.script.ScriptManager;
import dev.latvian.mods.kubejs.script.ScriptType;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GlyphSource;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.font.FontSet;
import net.minecraft.client.gui.font.glyphs.BakedGlyph;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.AtlasIds;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.ClientChatReceivedEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * The example start: does the host's part (the game, NeoForge's loader, KubeJS and Mixin) for the
 * mod, and no more. Each line read from standard input is typed into the chat input, completed
 * with Tab, and received back as a chat message.
 */
public final class IconExample {
    /**
     * GLFW's key code for Tab, the value that ScreenEvent.KeyPressed carries.
     */
    private static final int TAB = 258;

    private IconExample() {
    }

    /** Another mod, registering a shortcode on its own mod bus. */
    @Mod("example")
    public static final class ExampleMod {
        public ExampleMod(IEventBus modBus) {
            // Runs when the mod bus posts RegisterShortcodeEvent; the shortcode is keyed without
            // its outer colons, as example:gem, and draws the diamond item sprite from the blocks
            // atlas.
            modBus.addListener((RegisterShortcodeEvent event) ->
                    event.register(":example:gem:", Identifier.parse("item/diamond"), IconGlyph.Atlas.BLOCKS));
        }
    }

    public static void main(String[] args) throws Exception {
        // Items go in before setup so that setup can number them; stick, diamond and
        // crafting_table get U+E000, U+E001 and U+E002 in this order.
        registerItems(List.of("stick", "diamond", "crafting_table"));
        ModLoader.loadMod(Icon.class);
        ModLoader.loadMod(ExampleMod.class);
        // Both mods are loaded first so their listeners are attached when setup is posted.
        ModLoader.postEvent(new FMLClientSetupEvent());

        // KubeJS: plugins from kubejs.plugins.txt, then one client script's IconEvents.register.
        List<KubeJSPlugin> plugins = KubeJSPlugins.load();
        List<EventGroup> groups = new ArrayList<>();
        plugins.forEach(plugin -> plugin.registerEvents(groups::add));
        // The handler must be attached before afterScriptsLoaded runs, and EventHandler.listen
        // refuses any script type but CLIENT for this event.
        groups.stream().filter(group -> group.name.equals("IconEvents")).forEach(group -> group.getHandlers().get("register")
                .listen(ScriptType.CLIENT, event -> ((IconRegistrationKubeEvent) event).register(":star:", "item/stick", "BLOCKS")));
        // A CLIENT script manager is what fires IconEvents.register; a SERVER one leaves the
        // shortcodes unchanged.
        plugins.forEach(plugin -> plugin.afterScriptsLoaded(new ScriptManager(ScriptType.CLIENT)));
        // Prints the shortcode keys, which carry no outer colons, such as minecraft:diamond.
        System.out.println("shortcodes: " + String.join(" ", IconMapper.shortcodeCodepoints().keySet()));

        // The wrapped source answers icon code points with AtlasBakedGlyph and passes every other
        // code point to the vanilla source.
        GlyphSource font = fontSource(new FontSet().source(false));
        BufferedReader lines = new BufferedReader(new InputStreamReader(System.in));
        // readLine returns null at end of input, which ends the loop.
        for (String line = lines.readLine(); line != null; line = lines.readLine()) {
            ChatScreen screen = new ChatScreen("");
            screen.init(320, 240);
            // The Tab, preview and chat steps below rely on this event having been posted, as the
            // tests also do.
            NeoForge.EVENT_BUS.post(new ScreenEvent.Init.Post(screen));
            // After init, the chat screen's focused widget is its input box.
            EditBox input = (EditBox) screen.getFocused();
            input.setValue(line);
            NeoForge.EVENT_BUS.post(new ScreenEvent.KeyPressed.Pre(screen, TAB));
            System.out.println("input:    " + input.getValue());
            // The displayed text shows icon characters in place of known shortcodes, for example
            // "a :diamond:" as "a " followed by U+E001.
            System.out.println("preview:  " + describe(input.getDisplayedText().toString(), font));
            // The received message is rewritten: known shortcodes become icon characters and
            // unknown ones such as :nope: stay as typed.
            Component message = NeoForge.EVENT_BUS.post(new ClientChatReceivedEvent(Component.literal(input.getValue()))).getMessage();
            System.out.println("received: " + describe(message.getString(), font));
        }
    }

    /** Registers the items, in order, with their item sprites in the blocks atlas, as the game has them at start-up. */
    public static void registerItems(List<String> names) {
        List<Identifier> sprites = new ArrayList<>();
        for (String name : names) {
            // A name with no namespace parses into the minecraft namespace, so stick becomes
            // minecraft:stick and its sprite minecraft:item/stick.
            Identifier id = Identifier.parse(name);
            Registry.register(BuiltInRegistries.ITEM, id, new Item());
            sprites.add(id.withPrefix("item/"));
        }
        // All sprites are stitched into the blocks atlas in one call, after every item is
        // registered.
        Minecraft.getInstance().getAtlasManager().getAtlasOrThrow(AtlasIds.BLOCKS).stitch(sprites);
    }

    /** FontSet.source(boolean) as Mixin weaves it: the vanilla source handed to FontSetMixin's handler at return. */
    public static GlyphSource fontSource(GlyphSource vanilla) throws ReflectiveOperationException {
        // Sets up the call the way Mixin would at the method's return: the callback is named
        // source, is cancellable and holds the vanilla result.
        CallbackInfoReturnable<GlyphSource> callback = new CallbackInfoReturnable<>("source", true, vanilla);
        // The handler is looked up by its name and exact parameter types, so renaming it or
        // changing its signature breaks this call.
        Method handler = FontSetMixin.class.getDeclaredMethod("icon$source", boolean.class, CallbackInfoReturnable.class);
        handler.setAccessible(true);
        // The anonymous subclass only supplies the instance the handler is invoked on.
        handler.invoke(new FontSetMixin() {
        }, false, callback);
        // Returns the handler's replacement if it set one, and otherwise the vanilla source passed
        // in.
        return callback.getReturnValue();
    }

    /** Text with each icon character written as its code point and the glyph the font draws for it. */
    private static String describe(String text, GlyphSource font) {
        StringBuilder out = new StringBuilder();
        // Walks code points rather than chars, so a supplementary icon such as U+F0000 is looked
        // up as one value.
        text.codePoints().forEach(codePoint -> {
            BakedGlyph glyph = font.getGlyph(codePoint);
            if (glyph instanceof AtlasBakedGlyph icon) {
                // For example, diamond at U+E001 prints as U+E001 followed by the blocks atlas
                // texture and its four UVs to three decimals; %04X pads only to four digits, so a
                // supplementary point prints with five.
                out.append(String.format("U+%04X[%s u %.3f-%.3f v %.3f-%.3f]", codePoint, icon.textureView().texture(),
                        icon.u0(), icon.u1(), icon.v0(), icon.v1()));
            } else {
                out.appendCodePoint(codePoint);
            }
        });
        return out.toString();
    }
}

/*
 * Registers the key that opens the module screen and polls it on every client tick.
 * onInitializeClient builds the key through the static key binding factory and registers it with
 * Fabric. It then adds an end-of-tick callback that asks the static screen factory for a new
 * screen whenever the key has a pending click. Both factories must be set before
 * onInitializeClient runs, because it and the callback read them directly.
 */
package fun.zenviza.core;

import com.mojang.blaze3d.platform.InputConstants;

import fun.zenviza.core.module.ModuleRegistry;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ZenviZaCore implements ClientModInitializer {

    public static final String MOD_ID = "modguinightvisuals";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    private static KeyMapping openGuiKey;

    private static KeyBindingFactory keyBindingFactory;
    private static ScreenFactory screenFactory;

    /**
     * Устанавливает фабрику для создания key mappings.
     */
    public static void setKeyBindingFactory(KeyBindingFactory factory) {
        keyBindingFactory = factory;
    }

    /**
     * Устанавливает фабрику для создания экрана ZenviZa.
     */
    public static void setScreenFactory(ScreenFactory factory) {
        screenFactory = factory;
    }

    @Override
    public void onInitializeClient() {
        ModuleRegistry.markCoreLoaded();

        openGuiKey = KeyMappingHelper.registerKeyMapping(keyBindingFactory.create(
            "key.zenviza.open_gui",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_RIGHT_SHIFT,
            "category.zenviza"
        ));

        ClientTickEvents.END_CLIENT_TICK.register((client) -> {
            // consumeClick takes one queued press per call, so several quick presses open a fresh
            // screen on successive ticks rather than all at once.
            if (openGuiKey.consumeClick()) {
                Minecraft.getInstance().setScreenAndShow(screenFactory.create());
            }
        });

        LOGGER.info("[ZenviZa] Core initialized! Press RShift to open GUI.");
    }
}

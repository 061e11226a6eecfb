/*
 * Client-side entry point that marks the core as loaded in ModuleRegistry, registers a Right Shift
 * key binding under the zenviza category through KeyBindingHelper, and polls that binding at the
 * end of every client tick to open the ZenviZa screen.
 */
package fun.zenviza.core;

import fun.zenviza.core.gui.ZenviZaScreen;
import fun.zenviza.core.module.ModuleRegistry;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ZenviZaCore implements ClientModInitializer {

	/**
	 * Used as the logger name here and as the namespace of the screen's font identifier.
	 */
	public static final String MOD_ID = "modguinightvisuals";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	private static class_304 openGuiKey;

	@Override
	public void onInitializeClient() {
		ModuleRegistry.markCoreLoaded();

		// Keybinding для открытия GUI (Right Shift)
		openGuiKey = KeyBindingHelper.registerKeyBinding(new class_304(
				"key.zenviza.open_gui",
				class_3675.class_307.field_1668,
				GLFW.GLFW_KEY_RIGHT_SHIFT,
				"category.zenviza"
		));

		// The binding is polled once per finished client tick; each time method_1436 returns true
		// a new ZenviZaScreen is built, so its selection and animation state start fresh.
		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			if (openGuiKey.method_1436()) {
				class_310.method_1551().method_1507(new ZenviZaScreen());
			}
		});

		LOGGER.info("[ZenviZa] Core initialized! Press RShift to open GUI.");
	}
}

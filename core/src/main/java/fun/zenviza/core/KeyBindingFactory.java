package fun.zenviza.core;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;

/**
 * Фабрика для создания KeyMapping из любого модуля.
 * Core не знает конкретный API маппингов — GUI-модуль предоставляет реализацию.
 */
@FunctionalInterface
public interface KeyBindingFactory {
    /**
     * Called once from ZenviZaCore during client init. `category` is a plain string, and the
     * GUI-module implementation parses it as an Identifier.
     */
    KeyMapping create(String id, InputConstants.Type type, int keyCode, String category);
}

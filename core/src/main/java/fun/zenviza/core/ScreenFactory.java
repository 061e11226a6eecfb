package fun.zenviza.core;

import net.minecraft.client.gui.screens.Screen;

/**
 * Фабрика для создания экрана ZenviZa из GUI-модуля.
 */
@FunctionalInterface
public interface ScreenFactory {
    /**
     * Called each time the open-GUI key is pressed. It must return a new Screen.
     */
    Screen create();
}

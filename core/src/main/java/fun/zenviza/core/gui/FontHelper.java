package fun.zenviza.core.gui;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/**
 * Функция для применения к тексту shared-шрифта.
 */
@FunctionalInterface
public interface FontHelper {
    /**
     * Gets the screen's fixed font identifier and returns the styled Component drawn in place of
     * plain text.
     */
    Component applyFont(String text, Identifier fontId);
}

package fun.zenviza.core.gui;

import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;

/**
 * Hands the game's mouse clicks and key presses to ZenviZaScreen's logic, and whatever it does not
 * take to the default handler.
 */
public class ZenviZaScreenImpl extends ZenviZaScreen {

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        return handleClick(event.x(), event.y(), event.button()) || super.mouseClicked(event, doubleClick);
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        return handleKeyPress(event.key(), event.scancode(), event.modifiers()) || super.keyPressed(event);
    }
}

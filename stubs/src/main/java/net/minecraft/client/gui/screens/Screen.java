// Stand-in for Minecraft's Screen; no registry serves the game.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class Screen {

    protected final Component title;
    public int width;
    public int height;
    protected Font font;

    protected Screen(Component title) {
        this.title = title;
    }

    /**
     * Called by the game when the screen is shown.
     */
    public final void init(int width, int height) {
        this.width = width;
        this.height = height;
        this.font = Minecraft.getInstance().font;
        init();
    }

    protected void init() {
    }

    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
    }

    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        return false;
    }

    /**
     * Escape closes the screen.
     */
    public boolean keyPressed(KeyEvent event) {
        // Escape closes the screen directly in this stub, without the onClose and shouldCloseOnEsc
        // hooks that the game's Screen has.
        if (event.key() == 256) {
            Minecraft.getInstance().setScreenAndShow(null);
            return true;
        }
        return false;
    }

    public boolean isPauseScreen() {
        return true;
    }
}

// Stand-in for Minecraft's client (no registry serves the game): one 854×480 window, its current
// screen, its textures, and the host's input, tick and frame.
package net.minecraft.client;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.input.MouseButtonInfo;
import net.minecraft.client.renderer.texture.TextureManager;

public class Minecraft {

    public static final int WIDTH = 854;
    public static final int HEIGHT = 480;
    /**
     * Stands for the world behind the GUI in a drawn frame.
     */
    private static final int WORLD_COLOR = 0xFF5E7A4A;

    private static final Minecraft INSTANCE = new Minecraft();

    public final Font font = new Font();
    public Screen screen;
    private final TextureManager textureManager = new TextureManager();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public TextureManager getTextureManager() {
        return textureManager;
    }

    /**
     * Shows the screen at the window size; null closes the current one.
     */
    public void setScreenAndShow(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(WIDTH, HEIGHT);
    }

    /**
     * The end of one client tick.
     */
    public void tick() {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /**
     * A key press goes to the open screen, or else to the key mappings bound to it.
     */
    public void keyPress(int key) {
        if (screen != null) screen.keyPressed(new KeyEvent(key, 0, 0));
        else KeyMapping.click(key);
    }

    public void mouseClick(double x, double y, int button) {
        if (screen != null) screen.mouseClicked(new MouseButtonEvent(x, y, new MouseButtonInfo(button, 0)), false);
    }

    /**
     * Draws one frame of the open screen over the world.
     */
    public GuiGraphicsExtractor extractFrame() {
        GuiGraphicsExtractor frame = new GuiGraphicsExtractor(WIDTH, HEIGHT);
        frame.fill(0, 0, WIDTH, HEIGHT, WORLD_COLOR);
        if (screen != null) {
            screen.extractBackground(frame, 0, 0, 0f);
            screen.extractRenderState(frame, 0, 0, 0f);
        }
        return frame;
    }
}

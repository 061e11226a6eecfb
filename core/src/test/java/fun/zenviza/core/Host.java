package fun.zenviza.core;

import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.GuiGraphicsExtractor.Text;

import org.lwjgl.glfw.GLFW;

/**
 * Plays the host's part in the tests: entrypoints, key presses, ticks, frames and clicks.
 */
final class Host {

    static final Minecraft client = Minecraft.getInstance();
    private static long shownAt;

    /**
     * Calls the client entrypoints in the order fabric.mod.json lists them.
     */
    static void start() {
        for (ClientModInitializer entrypoint : FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)) {
            entrypoint.onInitializeClient();
        }
    }

    /**
     * A press of Right Shift, seen on the next client tick.
     */
    static void openPanel() {
        client.keyPress(GLFW.GLFW_KEY_RIGHT_SHIFT);
        client.tick();
        shownAt = System.currentTimeMillis();
    }

    /**
     * Waits out the opening animation (0.4 s) and draws a frame.
     */
    static GuiGraphicsExtractor frame() {
        try {
            Thread.sleep(Math.max(0, shownAt + 410 - System.currentTimeMillis()));
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        return client.extractFrame();
    }

    static List<String> texts(GuiGraphicsExtractor frame) {
        return frame.texts().stream().map(Text::text).toList();
    }

    static List<String> texts() {
        return texts(frame());
    }

    static Text find(GuiGraphicsExtractor frame, String text) {
        return frame.texts().stream().filter(t -> t.text().equals(text)).findFirst().orElseThrow(
            () -> new AssertionError("\"" + text + "\" is not drawn"));
    }

    /**
     * Draws a frame, as the game would have, and clicks in the column of the first text
     * {@code column} (dx to its right) and the row of the first text {@code row}.
     */
    static void click(String column, String row, int dx, int button) {
        GuiGraphicsExtractor frame = frame();
        client.mouseClick(find(frame, column).x() + dx, find(frame, row).y() + 2, button);
    }

    static void click(String text, int button) {
        click(text, text, 2, button);
    }

    static void key(int key) {
        frame();
        client.keyPress(key);
        client.tick();
    }
}

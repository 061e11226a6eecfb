/*
 * Runs the core outside the game as a scripted host. One sample module is registered before the
 * client entrypoints run and one after. Each line from standard input then becomes a key press
 * followed by a tick, a mouse click, or a saved frame. After each valid command it prints the
 * current screen's class name, or none.
 */
package fun.zenviza.example;

import fun.zenviza.core.module.ModuleRegistry;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;

/**
 * Does the host's part: calls the client entrypoints that fabric.mod.json lists, then reads one
 * command a line from standard input: "key N", "click X Y B" or "frame FILE".
 */
public final class ExampleHost {

    private static final String USAGE = "usage: key N | click X Y B | frame FILE";
    /**
     * The screen's opening animation takes 0.4 s.
     */
    private static final long OPENING_MILLIS = 400;

    private static final Minecraft client = Minecraft.getInstance();
    private static Screen shownScreen;
    private static long shownAt;

    public static void main(String[] args) throws IOException, InterruptedException {
        // Fullbright goes in before the entrypoints and Zoom after them, so both the queued path
        // and the live registration path run.
        ModuleRegistry.register(new SampleModules.Fullbright());
        for (ClientModInitializer entrypoint : FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)) {
            entrypoint.onInitializeClient();
        }
        ModuleRegistry.register(new SampleModules.Zoom());

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            // The line is trimmed so words[0] is the command; an empty line splits into one empty
            // word, which matches no case.
            String[] words = line.trim().split("\\s+");
            try {
                switch (words[0]) {
                    case "key" -> {
                        int key = Integer.parseInt(words[1]);
                        settle();
                        client.keyPress(key);
                        client.tick();
                    }
                    case "click" -> {
                        double x = Double.parseDouble(words[1]);
                        double y = Double.parseDouble(words[2]);
                        int button = Integer.parseInt(words[3]);
                        settle();
                        client.mouseClick(x, y, button);
                    }
                    case "frame" -> saveFrame(new File(words[1]));
                    // An unknown command throws the same exception type as a number that fails to
                    // parse, so it also reaches the usage message.
                    default -> throw new IllegalArgumentException();
                }
            } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
                // NumberFormatException is an IllegalArgumentException, and a missing word indexes
                // past the end of the array; both cases end here.
                System.out.println(USAGE);
                // Skips the screen report, so an invalid line prints only the usage line.
                continue;
            }
            // The opening clock restarts only when a different screen object is shown, and settle
            // and saveFrame measure their wait from that moment.
            if (client.screen != shownScreen) {
                shownScreen = client.screen;
                shownAt = System.currentTimeMillis();
            }
            System.out.println("screen: " + (client.screen == null ? "none" : client.screen.getClass().getSimpleName()));
        }
    }

    /**
     * The game draws frames all the time and the screen hit-tests with what it last drew, so an
     * open screen gets its opening animation and one frame before input reaches it.
     */
    private static void settle() throws InterruptedException {
        // With no screen open there is no animation to wait for and nothing to hit-test.
        if (client.screen == null) return;
        waitForOpening();
        // The frame is drawn only to refresh what the screen hit-tests against, and the result is
        // thrown away.
        client.extractFrame();
    }

    private static void waitForOpening() throws InterruptedException {
        // Sleeps until 10 ms past the end of the animation, or not at all once that has passed;
        // for example, 150 ms after showing it sleeps 260 ms.
        Thread.sleep(Math.max(0, shownAt + OPENING_MILLIS + 10 - System.currentTimeMillis()));
    }

    private static void saveFrame(File file) throws IOException, InterruptedException {
        waitForOpening();
        // Unlike settle, this draws a frame even when no screen is open.
        GuiGraphicsExtractor frame = client.extractFrame();
        ImageIO.write(frame.image(), "png", file);
        // Each drawn text is printed with its position, which gives coordinates to use with the
        // click command.
        for (GuiGraphicsExtractor.Text text : frame.texts()) {
            System.out.println("  \"" + text.text() + "\" at " + text.x() + "," + text.y());
        }
    }
}

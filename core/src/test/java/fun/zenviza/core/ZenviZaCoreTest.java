/*
 * Checks the core's start-up. A module queued before Host.start is listed afterwards. The open-GUI
 * key mapping is registered under its category and takes a click from code 344, GLFW's Right
 * Shift. The panel opens only on the next tick, does not pause the game, closes on Escape (256),
 * and is a new screen each time it opens.
 */
package fun.zenviza.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fun.zenviza.core.gui.ZenviZaScreenImpl;
import fun.zenviza.core.module.ModuleRegistry;

import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.resources.Identifier;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ZenviZaCoreTest {

    static final TestModule queued = new TestModule("Queued");

    @BeforeAll
    static void start() {
        // Registered before Host.start, so the test covers the queue that the core drains when it
        // loads.
        ModuleRegistry.register(queued);
        Host.start();
    }

    @Test
    void startLoadsTheCoreAndRegistersTheOpenKey() {
        assertEquals(List.of(queued), ModuleRegistry.getModules());
        KeyMapping openGui = KeyMapping.ALL.stream()
            .filter(k -> k.getName().equals("key.zenviza.open_gui")).findFirst().orElseThrow();
        assertEquals(Identifier.parse("category.zenviza"), openGui.getCategory().id());
        KeyMapping.click(344);
        // One press yields exactly one consumed click, and the second call finds none.
        assertTrue(openGui.consumeClick());
        assertFalse(openGui.consumeClick());
    }

    @Test
    void rightShiftAndATickOpenANewPanelThatEscapeCloses() {
        Host.client.keyPress(344);
        // The key press alone leaves no screen; only the tick acts on it.
        assertNull(Host.client.screen);
        Host.client.tick();
        Screen first = assertInstanceOf(ZenviZaScreenImpl.class, Host.client.screen);
        assertFalse(first.isPauseScreen());
        Host.key(256);
        assertNull(Host.client.screen);
        Host.openPanel();
        assertNotSame(first, Host.client.screen);
    }
}

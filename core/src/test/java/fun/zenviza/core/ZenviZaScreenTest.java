/*
 * Drives ZenviZaScreen through Host's simulated frames, clicks and keys. Alpha has float, int and
 * boolean settings and a toggle key. Beta is registered after start and has neither settings nor a
 * key. The modules and settings are shared statics, so each test resets or reads back whatever it
 * depends on.
 */
package fun.zenviza.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fun.zenviza.core.api.ModuleSetting;
import fun.zenviza.core.module.ModuleRegistry;

import java.awt.image.BufferedImage;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ZenviZaScreenTest {

    /**
     * The arguments are read as name, start value, min and max; the clamping tests below stop at
     * these bounds.
     */
    static final ModuleSetting<Float> speed = new ModuleSetting<>("Speed", 1.5f, 0f, 2f);
    static final ModuleSetting<Integer> count = new ModuleSetting<>("Count", 5, 0, 10);
    static final ModuleSetting<Boolean> smooth = new ModuleSetting<>("Smooth", true, false, true);
    /**
     * 71 is GLFW's G, which the Toggle Bind row shows as "G".
     */
    static final TestModule.Keyed alpha = new TestModule.Keyed("Alpha", 71, speed, count, smooth);
    static final TestModule beta = new TestModule("Beta");

    static final String HINT = "Нажмите ПКМ на мод";

    @BeforeAll
    static void start() {
        ModuleRegistry.register(alpha);
        Host.start();
        ModuleRegistry.register(beta);
    }

    @BeforeEach
    void openPanel() {
        // Closes any screen an earlier test left open, so every test starts from a freshly opened
        // panel.
        Host.client.setScreenAndShow(null);
        Host.openPanel();
    }

    static void select(String module) {
        // Button 1 (right) selects a card, while button 0 (left) toggles the module.
        Host.click(module, 1);
    }

    /**
     * The Toggle Bind row's value, the last text drawn.
     */
    static String bindValue() {
        List<String> texts = Host.texts();
        return texts.get(texts.size() - 1);
    }

    @Test
    void drawsTheOpeningPanelWithTitleCardsAndHint() {
        // A frame drawn before the opening animation ends does not show the title yet.
        assertFalse(Host.texts(Host.client.extractFrame()).contains("Mods"));

        GuiGraphicsExtractor frame = Host.frame();
        assertEquals(List.of("Mods", "Alpha", "Beta", HINT, "для настроек"),
            Host.texts(frame));
        BufferedImage image = frame.image();
        assertNotEquals(image.getRGB(100, 240), image.getRGB(170, 240), "the panel is drawn");
    }

    @Test
    void rightClickSelectsAModuleAndAgainDeselectsIt() {
        select("Alpha");
        GuiGraphicsExtractor frame = Host.frame();
        // The switch text follows whatever state earlier tests left Alpha in, so it is read rather
        // than fixed.
        assertEquals(List.of("Mods", "Alpha", "Beta", "Alpha", "Alpha description", alpha.enabled ? "ON" : "OFF",
            "Speed", "1.5", "-", "+", "Count", "5", "-", "+", "Smooth", "true", "Toggle Bind", "G"), Host.texts(frame));
        assertEquals(0xFFFFFFFF, Host.find(frame, "Alpha").color());
        assertEquals(0xFF888888, Host.find(frame, "Beta").color());

        select("Alpha");
        assertTrue(Host.texts().contains(HINT));
    }

    @Test
    void leftClickOnTheCardOrTheSwitchTogglesTheModule() {
        // Records the state and counters first, because other tests may already have toggled
        // Alpha.
        boolean was = alpha.enabled;
        int enables = alpha.enables;
        int disables = alpha.disables;
        Host.click("Alpha", 0);
        assertEquals(!was, alpha.enabled);

        select("Alpha");
        String state = alpha.enabled ? "ON" : "OFF";
        // Clicks 25 px to the left of the ON/OFF label, where the switch sits.
        Host.click(state, state, -25, 0);
        Host.click("Beta", 0);
        // The two toggles restore the state and fire exactly one onEnable and one onDisable; Beta,
        // never toggled before, gets its first enable.
        assertEquals(was, alpha.enabled);
        assertEquals(enables + 1, alpha.enables);
        assertEquals(disables + 1, alpha.disables);
        assertEquals(1, beta.enables);
    }

    @Test
    void plusAndMinusStepNumbersAndShowFloatsWithOneDecimal() {
        speed.setValue(1.5f);
        count.setValue(5);
        select("Alpha");
        // The x comes from the first "+" drawn and the y from the named setting's row, because
        // each number row has its own buttons.
        Host.click("+", "Speed", 2, 0);
        Host.click("-", "Count", 2, 0);
        assertEquals(1.6f, speed.getValue(), 1e-5f);
        assertEquals(4, count.getValue());
        List<String> texts = Host.texts();
        assertTrue(texts.contains("1.6") && texts.contains("4"), texts.toString());
    }

    static void stepBoth(String glyph, float speedValue, int countValue) {
        speed.setValue(speedValue);
        count.setValue(countValue);
        Host.click(glyph, "Speed", 2, 0);
        Host.click(glyph, "Count", 2, 0);
    }

    @Test
    void numbersStopAtMinAndMaxAndOtherTypesDoNotChange() {
        select("Alpha");
        // Stepping up from 1.95 and 10 would pass the maxima of 2 and 10, so both stop there.
        stepBoth("+", 1.95f, 10);
        assertEquals(2f, speed.getValue());
        assertEquals(10, count.getValue());

        // Stepping down from 0.05 and 0 stops both values at their minimum of 0.
        stepBoth("-", 0.05f, 0);
        assertEquals(0f, speed.getValue());
        assertEquals(0, count.getValue());

        boolean enabled = alpha.enabled;
        // The Smooth row draws no + or -, so these clicks land on empty space; they must neither
        // change the boolean nor toggle the module.
        Host.click("+", "Smooth", 2, 0);
        Host.click("-", "Smooth", 2, 0);
        assertEquals(true, smooth.getValue());
        assertEquals(enabled, alpha.enabled);
        assertTrue(Host.texts().contains("0.0"));
    }

    @Test
    void theToggleBindRowCapturesTheNextKey() {
        select("Alpha");
        Host.click("Toggle Bind", 0);
        // While capture is on, the row shows "[...]" in place of the key name.
        assertTrue(Host.texts().contains("[...]"));
        Host.key(75);
        assertEquals(75, alpha.toggleKeyCode);
        assertEquals("K", bindValue());
    }

    @Test
    void escapeOrAClickCancelsCaptureAndKeepsTheKey() {
        alpha.toggleKeyCode = 71;
        select("Alpha");
        Host.click("Toggle Bind", 0);
        // Escape during capture ends only the capture; the screen stays open and the key stays the
        // same.
        Host.key(256);
        assertNotNull(Host.client.screen);
        assertEquals(71, alpha.toggleKeyCode);

        boolean enabled = alpha.enabled;
        Host.click("Toggle Bind", 0);
        // This click ends the capture and is used up, so the card under it is not toggled.
        Host.click("Alpha", 0);
        assertEquals(enabled, alpha.enabled);
        assertEquals("G", bindValue());
        // The capture has already ended, so this key no longer rebinds.
        Host.key(75);
        assertEquals(71, alpha.toggleKeyCode);
    }

    @Test
    void keysWithoutMethodsOrNamesShowNoneAndTheCode() {
        select("Beta");
        // Beta has no toggle-key getter, so its row shows "None".
        assertEquals("None", bindValue());

        select("Alpha");
        Host.click("Toggle Bind", 0);
        // A code with no key name is shown as "Key" followed by its number.
        Host.key(320);
        assertEquals("Key320", bindValue());
    }
}

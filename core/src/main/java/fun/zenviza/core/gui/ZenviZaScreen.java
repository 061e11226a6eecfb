/*
 * Draws and drives a module browser. The panel grows open from its vertical center, registered
 * modules are listed on the left, and the selected module's toggle, numeric settings with minus
 * and plus controls, and a toggle key row appear on the right. extractRenderState and handleClick
 * each recompute the same geometry from the panel bounds and panelAnim, so a layout change must be
 * made in both. Clicks change the shared state in selectedModule and editingKeybind, and
 * handleKeyPress writes a key code only after a click on the bind row has set editingKeybind. All
 * text goes through the static fontHelper, which must be set before the first frame.
 */
package fun.zenviza.core.gui;

import fun.zenviza.core.ZenviZaCore;
import fun.zenviza.core.api.ModuleSetting;
import fun.zenviza.core.api.ZenviZaModule;
import fun.zenviza.core.gui.render.RoundedRenderer;
import fun.zenviza.core.module.ModuleRegistry;

import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Util;

import org.lwjgl.glfw.GLFW;

public class ZenviZaScreen extends Screen {

    // ── Шрифт ──
    private static final Identifier FONT_ID = Identifier.fromNamespaceAndPath(
        ZenviZaCore.MOD_ID, "zenviza"
    );

    // Фабрика для создания Component с шрифтом.
    // Устанавливается из GUI-модуля (например ModGuiVersionInit).
    private static FontHelper fontHelper;

    /**
     * Static, so one helper serves every instance; font() dereferences it, so drawing any text
     * throws until it has been set.
     */
    public static void setFontHelper(FontHelper helper) {
        fontHelper = helper;
    }

    // Удобный хелпер: создаёт Component с нашим шрифтом
    private Component font(String text) {
        // Every visible string goes through here to use FONT_ID, while widths for alignment are
        // measured on the raw string with font.width.
        return fontHelper.applyFont(text, FONT_ID);
    }

    // ── State ──
    private ZenviZaModule selectedModule = null;

    /**
     * Final panel bounds in screen pixels, recomputed on each init.
     */
    private int panelX, panelY, panelW, panelH;

    // ── Animations ──
    private long openTime;
    /**
     * Knob position from 0 (off) to 1 (on), eased toward the selected module's state once per
     * rendered frame.
     */
    private float toggleAnim = 0f;
    /**
     * Open progress after easing, from 0 to 1; it scales the overlay alpha and the panel height
     * and gates drawing of the contents.
     */
    private float panelAnim = 0f;
    /**
     * True while the next key press should become the selected module's toggle key; any click
     * clears it first.
     */
    private boolean editingKeybind = false;

    // ── Colors (ARGB) ──
    private static final int COL_ACCENT = 0xFF00CEC9;
    private static final int COL_TEXT = 0xFFFFFFFF;
    private static final int COL_TEXT_DIM = 0xFF888888;
    private static final int COL_TEXT_MUTED = 0xFF555555;
    private static final int COL_SEPARATOR = 0xFF2A2A4A;
    private static final int COL_TITLE = 0xFFCCCCCC;
    private static final int COL_BG = 0xE0101028;
    private static final int COL_CARD = 0x80141428;
    private static final int COL_CARD_SEL = 0xC0182838;
    private static final int COL_TOGGLE_ON = 0xFF00B496;
    private static final int COL_TOGGLE_OFF = 0xFF2A2A3A;
    private static final int COL_KNOB = 0xFFF0F0F0;

    public ZenviZaScreen() {
        super(Component.literal("ZenviZa"));
    }

    @Override
    protected void init() {
        super.init();

        // 80% of the width and 75% of the height, capped at 520 by 340; a 400 by 300 screen gives
        // a 320 by 225 panel at (40, 37).
        panelW = Math.min((int)(this.width * 0.8), 520);
        panelH = Math.min((int)(this.height * 0.75), 340);
        panelX = (this.width - panelW) / 2;
        panelY = (this.height - panelH) / 2;

        // Resetting the start time replays the open animation on every init.
        openTime = Util.getMillis();
        panelAnim = 0f;
    }

    /**
     * Drawing nothing here leaves the backdrop to the translucent overlay drawn in
     * extractRenderState.
     */
    @Override
    public void extractBackground(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
        // Без затемнения фона
    }

    /**
     * Fast start and slow finish for t in 0..1: t = 0.5 gives 1 - 0.0625 = 0.9375.
     */
    private float easeOutQuart(float t) {
        return 1f - (1f - t) * (1f - t) * (1f - t) * (1f - t);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor ctx, int mouseX, int mouseY, float delta) {
        // Elapsed seconds are scaled by 2.5 and clamped, so the animation lasts 0.4 s; at 0.2 s
        // the input is 0.5 and panelAnim is 0.9375.
        float elapsed = (Util.getMillis() - openTime) / 1000f;
        panelAnim = easeOutQuart(Math.min(1f, elapsed * 2.5f));

        // With nothing selected the target is 0, so the knob state drifts back to off even though
        // no toggle is drawn.
        float targetToggle = (selectedModule != null && selectedModule.isEnabled()) ? 1f : 0f;
        // Each frame closes 15% of the remaining gap, so the speed depends on frame rate; starting
        // at 0 toward 1 it reads 0.15, then 0.2775.
        toggleAnim += (targetToggle - toggleAnim) * 0.15f;

        int overlayAlpha = (int)(170 * panelAnim);
        // Shifting the alpha into the top byte with RGB zero gives a black overlay that reaches
        // alpha 170 of 255 when fully open.
        ctx.fill(0, 0, this.width, this.height, overlayAlpha << 24);

        // Height scales with panelAnim and py keeps the panel centered on its final position, so
        // it opens outward from the middle; panelH 225 at 0.5 gives ph 112 and py = panelY + 56.
        int ph = (int)(panelH * panelAnim);
        int py = panelY + (panelH - ph) / 2;

        RoundedRenderer.fillRoundedRect(ctx, panelX, py, panelW, ph, 6, COL_BG);

        // Contents appear once the eased value passes 0.3, which is about 34 ms after opening.
        if (panelAnim < 0.3f) return;

        ctx.text(font, font("Mods"), panelX + 14, py + 10, COL_TITLE, false);

        int sepY = py + 24;
        ctx.fill(panelX + 8, sepY, panelX + panelW - 8, sepY + 1, COL_SEPARATOR);

        List<ZenviZaModule> modules = ModuleRegistry.getModules();
        int contentY = sepY + 8;
        // The left column is 38% of the panel width; the cards, the divider and the right column
        // all derive from it, and handleClick repeats the factor.
        int leftW = (int)(panelW * 0.38);

        // With no modules only a two-line message is drawn, each line centered by subtracting half
        // its measured width.
        if (modules.isEmpty()) {
            String line1 = "У Вас пока нету скачанных модов,";
            String line2 = "для того чтобы мы отобразили функцию.";
            int cx = panelX + panelW / 2;
            int cy = py + ph / 2 + 10;
            ctx.text(font, font(line1), cx - font.width(line1) / 2, cy - 8, COL_TEXT_DIM, false);
            ctx.text(font, font(line2), cx - font.width(line2) / 2, cy + 6, COL_TEXT_DIM, false);
        } else {
            for (int i = 0; i < modules.size(); i++) {
                ZenviZaModule mod = modules.get(i);
                // Cards are 22 px tall on a 26 px pitch, leaving 4 px gaps; handleClick tests the
                // same pitch and height.
                int by = contentY + i * 26;

                int cardX = panelX + 10;
                int cardW = leftW - 16;

                // Selection is compared by reference, so the highlight follows the exact instance
                // the registry returns.
                RoundedRenderer.fillRoundedRect(ctx, cardX, by, cardW, 22, 4,
                    mod == selectedModule ? COL_CARD_SEL : COL_CARD);

                if (mod == selectedModule) {
                    // A 2 px accent bar on the card's left edge, inset 4 px at the top and bottom.
                    ctx.fill(cardX, by + 4, cardX + 2, by + 18, COL_ACCENT);
                }

                ctx.text(font, font(mod.getDisplayName()), cardX + 8, by + 7,
                    mod == selectedModule ? COL_TEXT : COL_TEXT_DIM, false);
            }

            int divX = panelX + leftW;
            // The divider runs from the top of the content to 10 px above the panel's current
            // bottom edge.
            ctx.fill(divX, contentY, divX + 1, py + ph - 10, COL_SEPARATOR);

            int rx = divX + 14;
            // The right column starts 14 px past the divider and stops 14 px before the panel
            // edge; panelW 320 gives leftW 121 and rw 171.
            int rw = panelW - leftW - 28;

            if (selectedModule != null) {
                ctx.text(font, font(selectedModule.getDisplayName()), rx, contentY + 2, COL_TEXT, false);
                ctx.text(font, font(selectedModule.getDescription()), rx, contentY + 14, COL_TEXT_DIM, false);

                int togX = rx;
                int togY = contentY + 30;
                int trackW = 28;
                int trackH = 14;
                // Track color and the ON or OFF label follow isEnabled at once; only the knob
                // animates.
                int trackColor = selectedModule.isEnabled() ? COL_TOGGLE_ON : COL_TOGGLE_OFF;
                RoundedRenderer.fillRoundedRect(ctx, togX, togY, trackW, trackH, 7, trackColor);

                int knobSize = 10;
                int knobMinX = togX + 2;
                int knobMaxX = togX + trackW - knobSize - 2;
                // The knob travels between 2 px insets, from togX + 2 to togX + 16, so toggleAnim
                // 0.5 puts it at togX + 9.
                int knobX = (int)(knobMinX + (knobMaxX - knobMinX) * toggleAnim);
                int knobY = togY + (trackH - knobSize) / 2;
                RoundedRenderer.fillRoundedRect(ctx, knobX, knobY, knobSize, knobSize, 5, COL_KNOB);

                ctx.text(font, font(selectedModule.isEnabled() ? "ON" : "OFF"), togX + trackW + 5, togY + 3, COL_TEXT_DIM, false);

                List<ModuleSetting<?>> settings = selectedModule.getSettings();
                int settingsY = togY + 22;

                for (int i = 0; i < settings.size(); i++) {
                    ModuleSetting<?> st = settings.get(i);
                    int sy = settingsY + i * 22;

                    RoundedRenderer.fillRoundedRect(ctx, rx - 4, sy, rw, 18, 3, COL_CARD);

                    String label = st.getName();
                    String valueStr = formatValue(st);

                    ctx.text(font, font(label), rx + 4, sy + 5, COL_TEXT_DIM, false);

                    // Right-aligned to end at rx + rw - 36, which keeps the value clear of the
                    // minus and plus glyphs at rw - 28 and rw - 12.
                    int valueX = rx + rw - 36 - font.width(valueStr);
                    ctx.text(font, font(valueStr), valueX, sy + 5, COL_TEXT, false);

                    // Controls are drawn only for the two types adjustSetting can change; other
                    // settings show just their value.
                    if (st.getType() == Float.class || st.getType() == Integer.class) {
                        int minusX = rx + rw - 28;
                        int plusX = rx + rw - 12;
                        ctx.text(font, font("-"), minusX, sy + 5, COL_ACCENT, false);
                        ctx.text(font, font("+"), plusX, sy + 5, COL_ACCENT, false);
                    }
                }

                // Sits 6 px below the last setting row, so it moves with the setting count;
                // handleClick computes it the same way.
                int bindY = settingsY + settings.size() * 22 + 6;
                RoundedRenderer.fillRoundedRect(ctx, rx - 4, bindY, rw, 18, 3, COL_CARD);

                String bindLabel = "Toggle Bind";
                // The key is read reflectively; a module without the getter yields -1, which reads
                // None.
                String bindValue = editingKeybind ? "[...]" : getKeyName(getModuleKeyCode(selectedModule));
                ctx.text(font, font(bindLabel), rx + 4, bindY + 5, COL_TEXT_DIM, false);
                int bindValX = rx + rw - 8 - font.width(bindValue);
                ctx.text(font, font(bindValue), bindValX, bindY + 5, editingKeybind ? COL_ACCENT : COL_TEXT, false);

            } else {
                ctx.text(font, font("Нажмите ПКМ на мод"), rx, contentY + 30, COL_TEXT_MUTED, false);
                ctx.text(font, font("для настроек"), rx, contentY + 44, COL_TEXT_MUTED, false);
            }
        }
    }

    /**
     * Floats get one decimal in the default locale's format, so the separator may be a comma;
     * anything else uses String.valueOf, which prints null for a null value.
     */
    private String formatValue(ModuleSetting<?> st) {
        Object val = st.getValue();
        if (val instanceof Float) {
            return String.format("%.1f", val);
        }
        return String.valueOf(val);
    }

    /**
     * Looks up a public no-argument getToggleKeyCode on the runtime class, outside the
     * ZenviZaModule contract; a missing method, a null or non-Integer result, or an exception
     * inside it all give -1.
     */
    private int getModuleKeyCode(ZenviZaModule module) {
        try {
            return (int) module.getClass().getMethod("getToggleKeyCode").invoke(module);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * The setter must be public and take a primitive int; when it cannot be called the stored key
     * stays unchanged with no feedback.
     */
    private void setModuleKeyCode(ZenviZaModule module, int keyCode) {
        try {
            module.getClass().getMethod("setToggleKeyCode", int.class).invoke(module, keyCode);
        } catch (Exception e) {
            // Module does not support custom toggle keys
        }
    }

    /**
     * Maps GLFW key codes to short labels; zero and negative codes, including the -1 from
     * getModuleKeyCode, read None.
     */
    private String getKeyName(int keyCode) {
        if (keyCode <= 0) return "None";
        return switch (keyCode) {
            case 65 -> "A"; case 66 -> "B"; case 67 -> "C"; case 68 -> "D";
            case 69 -> "E"; case 70 -> "F"; case 71 -> "G"; case 72 -> "H";
            case 73 -> "I"; case 74 -> "J"; case 75 -> "K"; case 76 -> "L";
            case 77 -> "M"; case 78 -> "N"; case 79 -> "O"; case 80 -> "P";
            case 81 -> "Q"; case 82 -> "R"; case 83 -> "S"; case 84 -> "T";
            case 85 -> "U"; case 86 -> "V"; case 87 -> "W"; case 88 -> "X";
            case 89 -> "Y"; case 90 -> "Z";
            case 48 -> "0"; case 49 -> "1"; case 50 -> "2"; case 51 -> "3";
            case 52 -> "4"; case 53 -> "5"; case 54 -> "6"; case 55 -> "7";
            case 56 -> "8"; case 57 -> "9";
            case 340 -> "LShift"; case 344 -> "RShift";
            case 341 -> "LCtrl"; case 345 -> "RCtrl";
            case 342 -> "LAlt"; case 346 -> "RAlt";
            case 32 -> "Space"; case 257 -> "Enter"; case 258 -> "Tab";
            case 280 -> "CapsLock"; case 259 -> "Backspace";
            case 260 -> "Insert"; case 261 -> "Delete";
            case 262 -> "Right"; case 263 -> "Left";
            case 264 -> "Down"; case 265 -> "Up";
            case 266 -> "PgUp"; case 267 -> "PgDn";
            case 268 -> "Home"; case 269 -> "End";
            case 290 -> "F1"; case 291 -> "F2"; case 292 -> "F3"; case 293 -> "F4";
            case 294 -> "F5"; case 295 -> "F6"; case 296 -> "F7"; case 297 -> "F8";
            case 298 -> "F9"; case 299 -> "F10"; case 300 -> "F11"; case 301 -> "F12";
            case 91 -> "["; case 93 -> "]";
            case 59 -> ";"; case 39 -> "'"; case 44 -> ","; case 46 -> ".";
            case 47 -> "/"; case 45 -> "-"; case 61 -> "="; case 96 -> "`";
            case 92 -> "\\";
            // Codes without an entry get a generic label, so 333 becomes Key333.
            default -> "Key" + keyCode;
        };
    }

    /**
     * Must mirror the layout in extractRenderState. While a key is being captured, any click
     * cancels capture and is consumed. A right click selects a card and a left click toggles one.
     */
    protected boolean handleClick(double mouseX, double mouseY, int button) {
        if (editingKeybind) {
            editingKeybind = false;
            return true;
        }

        // Recomputed from the current panelAnim, so a click during the open animation is tested
        // against the panel as it is drawn at that moment.
        int ph = (int)(panelH * panelAnim);
        int py = panelY + (panelH - ph) / 2;
        int sepY = py + 24;
        int contentY = sepY + 8;
        int leftW = (int)(panelW * 0.38);

        List<ZenviZaModule> modules = ModuleRegistry.getModules();

        // A right click on a card selects it, or deselects it if it is already selected; a right
        // click anywhere else returns false.
        if (button == GLFW.GLFW_MOUSE_BUTTON_RIGHT) {
            for (int i = 0; i < modules.size(); i++) {
                int by = contentY + i * 26;
                int cardX = panelX + 10;
                int cardW = leftW - 16;
                if (mouseX >= cardX && mouseX <= cardX + cardW && mouseY >= by && mouseY <= by + 22) {
                    selectedModule = (selectedModule == modules.get(i)) ? null : modules.get(i);
                    editingKeybind = false;
                    return true;
                }
            }
        }

        // A left click on any card flips that module directly, whether or not it is selected.
        if (button == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
            for (int i = 0; i < modules.size(); i++) {
                int by = contentY + i * 26;
                int cardX = panelX + 10;
                int cardW = leftW - 16;
                if (mouseX >= cardX && mouseX <= cardX + cardW && mouseY >= by && mouseY <= by + 22) {
                    ZenviZaModule mod = modules.get(i);
                    mod.setEnabled(!mod.isEnabled());
                    // The hook is chosen from the state after setEnabled, so onEnable runs exactly
                    // when the module has just turned on.
                    if (mod.isEnabled()) mod.onEnable();
                    else mod.onDisable();
                    return true;
                }
            }

            if (selectedModule != null) {
                int rx = panelX + leftW + 14;
                int rw = panelW - leftW - 28;
                int togY = contentY + 30;

                // The hit box is the 28 by 14 track drawn at contentY + 30.
                if (mouseX >= rx && mouseX <= rx + 28 && mouseY >= togY && mouseY <= togY + 14) {
                    selectedModule.setEnabled(!selectedModule.isEnabled());
                    if (selectedModule.isEnabled()) selectedModule.onEnable();
                    else selectedModule.onDisable();
                    return true;
                }

                List<ModuleSetting<?>> settings = selectedModule.getSettings();
                int settingsY = togY + 22;
                for (int i = 0; i < settings.size(); i++) {
                    ModuleSetting<?> st = settings.get(i);
                    int sy = settingsY + i * 22;
                    int minusX = rx + rw - 28;
                    int plusX = rx + rw - 12;

                    // Each minus and plus zone spans from 4 px left of its glyph to 8 px right of
                    // it and is tested for every setting; adjustSetting ignores types other than
                    // Float and Integer.
                    if (mouseY >= sy && mouseY <= sy + 18) {
                        if (mouseX >= minusX - 4 && mouseX <= minusX + 8) {
                            adjustSetting(st, -1);
                            return true;
                        }
                        if (mouseX >= plusX - 4 && mouseX <= plusX + 8) {
                            adjustSetting(st, 1);
                            return true;
                        }
                    }
                }

                int bindY = settingsY + settings.size() * 22 + 6;
                // Covers the rw-wide card drawn at rx - 4; clicking it starts the capture that
                // handleKeyPress completes.
                if (mouseX >= rx - 4 && mouseX <= rx + rw - 4 && mouseY >= bindY && mouseY <= bindY + 18) {
                    editingKeybind = true;
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Keys are captured only while editing with a module selected. Escape ends capture without
     * changing the binding, and any other key is stored.
     */
    protected boolean handleKeyPress(int keyCode, int scanCode, int modifiers) {
        if (editingKeybind && selectedModule != null) {
            if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
                editingKeybind = false;
                return true;
            }
            // Stores the raw GLFW key code; scanCode and modifiers are ignored, so Shift+K binds
            // plain K.
            setModuleKeyCode(selectedModule, keyCode);
            editingKeybind = false;
            return true;
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private void adjustSetting(ModuleSetting<?> setting, int direction) {
        // Dispatch uses getType rather than the value's class, so the unchecked casts depend on
        // getType matching the stored value.
        if (setting.getType() == Float.class) {
            ModuleSetting<Float> fs = (ModuleSetting<Float>) setting;
            // The step is one twentieth of the range, so a 0 to 10 range moves by 0.5, and the
            // result is clamped to the bounds.
            float step = (fs.getMaxValue() - fs.getMinValue()) / 20f;
            float newVal = Math.max(fs.getMinValue(), Math.min(fs.getMaxValue(),
                fs.getValue() + step * direction));
            fs.setValue(newVal);
        } else if (setting.getType() == Integer.class) {
            ModuleSetting<Integer> is = (ModuleSetting<Integer>) setting;
            // Integers move by one and are clamped, so a value outside the range snaps to the
            // nearest bound on the first press.
            int newVal = Math.max(is.getMinValue(), Math.min(is.getMaxValue(),
                is.getValue() + direction));
            is.setValue(newVal);
        }
    }

    /**
     * Returning false keeps a single-player game running while the screen is open.
     */
    @Override
    public boolean isPauseScreen() {
        return false;
    }
}

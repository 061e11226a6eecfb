/*
 * Draws a centred two-pane panel: the left pane lists every module from ModuleRegistry as a card,
 * and the right pane shows the selected module's toggle switch, its settings rows with steppers
 * for numeric ones, and a toggle-key row. The render override and the mouse-click override each
 * recompute the same layout from panelX, panelY, panelW, panelH and panelAnim, so any change to
 * sizes or offsets must be made in both. Right-click selects a module; left-click toggles modules,
 * steps settings or arms key capture; the key override then finishes the capture. Toggle keys are
 * read and written by reflection on the module's runtime class.
 */
package fun.zenviza.core.gui;

import fun.zenviza.core.ZenviZaCore;
import fun.zenviza.core.api.ModuleSetting;
import fun.zenviza.core.api.ZenviZaModule;
import fun.zenviza.core.gui.render.RoundedRenderer;
import fun.zenviza.core.module.ModuleRegistry;

import java.util.List;

import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_437;

public class ZenviZaScreen extends class_437 {

	/**
	 * Font identifier in the mod's namespace; font() applies it to every label this screen draws.
	 */
	private static final class_2960 FONT_ID = class_2960.method_60655(ZenviZaCore.MOD_ID, "zenviza");

	/**
	 * Module shown in the right pane, or null for none; compared by identity against
	 * ModuleRegistry entries.
	 */
	private ZenviZaModule selectedModule = null;
	private int panelX, panelY, panelW, panelH;
	private long openTime;
	/**
	 * Knob position from 0 to 1, moved toward the selected module's enabled state by 15% of the
	 * remaining gap each frame.
	 */
	private float toggleAnim = 0f;
	/**
	 * Eased open progress, 0 at open and 1 after 0.4 s; it scales the overlay alpha and panel
	 * height, and the click hit tests use it too.
	 */
	private float panelAnim = 0f;
	/**
	 * True while the toggle-key row waits for a key; the next click cancels it and the next key
	 * press stores it.
	 */
	private boolean editingKeybind = false;

	// Цвета
	private static final int COL_ACCENT       = 0xFF00CEC9;
	private static final int COL_TEXT         = 0xFFFFFFFF;
	private static final int COL_TEXT_DIM     = 0xFF888888;
	private static final int COL_TEXT_MUTED   = 0xFF555555;
	private static final int COL_SEPARATOR    = 0xFF2A2A4A;
	private static final int COL_TITLE        = 0xFFCCCCCC;
	private static final int COL_BG           = 0xE0101028;
	private static final int COL_CARD         = 0x80141428;
	private static final int COL_CARD_SEL     = 0xC0182838;
	private static final int COL_TOGGLE_ON    = 0xFF00B496;
	private static final int COL_TOGGLE_OFF   = 0xFF2A2A3A;
	private static final int COL_KNOB         = 0xFFF0F0F0;

	public ZenviZaScreen() {
		super(class_2561.method_43470("ZenviZa"));
	}

	private class_2561 font(String text) {
		return class_2561.method_43470(text).method_27694(s -> s.method_27704(FONT_ID));
	}

	@Override
	protected void method_25426() {
		super.method_25426();
		// Panel is 80% of the width capped at 520 and 75% of the height capped at 340, then
		// centred; e.g. width 854 gives min(683, 520) = 520 and panelX = (854 - 520) / 2 = 167.
		panelW = Math.min((int)(this.field_22789 * 0.80), 520);
		panelH = Math.min((int)(this.field_22790 * 0.75), 340);
		panelX = (this.field_22789 - panelW) / 2;
		panelY = (this.field_22790 - panelH) / 2;
		// Resetting the timestamp replays the grow-in animation whenever this runs.
		this.openTime = class_156.method_658();
		this.panelAnim = 0f;
	}

	@Override
	public void method_25420(class_332 ctx, int mouseX, int mouseY, float delta) {}

	private float easeOutQuart(float t) {
		// Quartic ease-out, fast at the start and slow at the end; t = 0.5 gives 1 - 0.5^4 =
		// 0.9375.
		return 1f - (1f - t) * (1f - t) * (1f - t) * (1f - t);
	}

	@Override
	public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
		float elapsed = (class_156.method_658() - openTime) / 1000f;
		// elapsed * 2.5 reaches 1 at 0.4 s and is clamped there, so the ease curve settles at full
		// size.
		panelAnim = easeOutQuart(Math.min(1f, elapsed * 2.5f));

		float targetToggle = selectedModule != null && selectedModule.isEnabled() ? 1f : 0f;
		// Smoothing is per rendered frame, not per second, so the knob's speed follows the frame
		// rate.
		toggleAnim += (targetToggle - toggleAnim) * 0.15f;

		int overlayAlpha = (int)(170f * panelAnim);
		// Shifting into the top byte gives a black fill whose alpha grows to 170 as the panel
		// opens.
		ctx.method_25294(0, 0, this.field_22789, this.field_22790, (overlayAlpha << 24));

		int ph = (int)(panelH * panelAnim);
		// Panel grows from its vertical centre; at panelAnim 0.5 with panelH 340, ph = 170 and py
		// = panelY + 85.
		int py = panelY + (panelH - ph) / 2;
		RoundedRenderer.fillRoundedRect(ctx, panelX, py, panelW, ph, 6, COL_BG);

		// Contents stay hidden until the panel is 30% open, so text does not spill past the
		// still-short background.
		if (panelAnim < 0.3f) return;

		// Заголовок
		ctx.method_51439(this.field_22793, font("Mods"), panelX + 14, py + 10, COL_TITLE, false);
		int sepY = py + 24;
		ctx.method_25294(panelX + 8, sepY, panelX + panelW - 8, sepY + 1, COL_SEPARATOR);

		List<ZenviZaModule> modules = ModuleRegistry.getModules();
		int contentY = sepY + 8;
		// Left pane takes 38% of the panel width; method_25402 recomputes this identically.
		int leftW = (int)(panelW * 0.38);

		// With no registered modules, only a centred two-line message is drawn and the rest of the
		// layout is skipped.
		if (modules.isEmpty()) {
			String line1 = "У Вас пока нету скачанных модов,";
			String line2 = "для того чтобы мы отобразили функцию.";
			int cx = panelX + panelW / 2;
			int cy = py + ph / 2 + 10;
			ctx.method_51439(this.field_22793, font(line1), cx - this.field_22793.method_1727(line1) / 2, cy - 8, COL_TEXT_DIM, false);
			ctx.method_51439(this.field_22793, font(line2), cx - this.field_22793.method_1727(line2) / 2, cy + 6, COL_TEXT_DIM, false);
			return;
		}

		// ЛЕВАЯ ПАНЕЛЬ — список модулей
		for (int i = 0; i < modules.size(); i++) {
			ZenviZaModule mod = modules.get(i);
			// Cards are 22 px tall on a 26 px pitch; e.g. the third module (i = 2) starts at
			// contentY + 52. method_25402 tests the same rectangles.
			int by = contentY + i * 26;
			int cardX = panelX + 10;
			int cardW = leftW - 16;
			RoundedRenderer.fillRoundedRect(ctx, cardX, by, cardW, 22, 4, mod == selectedModule ? COL_CARD_SEL : COL_CARD);
			if (mod == selectedModule) {
				// A 2 px accent bar on the card's left edge marks the selected module.
				ctx.method_25294(cardX, by + 4, cardX + 2, by + 18, COL_ACCENT);
			}
			ctx.method_51439(this.field_22793, font(mod.getDisplayName()), cardX + 8, by + 7, mod == selectedModule ? COL_TEXT : COL_TEXT_DIM, false);
		}

		// Разделитель
		int divX = panelX + leftW;
		ctx.method_25294(divX, contentY, divX + 1, py + ph - 10, COL_SEPARATOR);

		// ПРАВАЯ ПАНЕЛЬ — настройки
		int rx = divX + 14;
		// Right pane width leaves 14 px padding after the divider and 14 px before the panel edge.
		int rw = panelW - leftW - 28;

		if (selectedModule != null) {
			ctx.method_51439(this.field_22793, font(selectedModule.getDisplayName()), rx, contentY + 2, COL_TEXT, false);
			ctx.method_51439(this.field_22793, font(selectedModule.getDescription()), rx, contentY + 14, COL_TEXT_DIM, false);

			// Кнопка включения
			int togX = rx;
			int togY = contentY + 30;
			int trackW = 28;
			int trackH = 14;
			int trackColor = selectedModule.isEnabled() ? COL_TOGGLE_ON : COL_TOGGLE_OFF;
			RoundedRenderer.fillRoundedRect(ctx, togX, togY, trackW, trackH, 7, trackColor);
			int knobSize = 10;
			int knobMinX = togX + 2;
			int knobMaxX = togX + trackW - knobSize - 2;
			// Knob slides between togX + 2 and togX + 16 (track 28 minus knob 10 minus 2);
			// toggleAnim 0.5 puts it at togX + 9.
			int knobX = (int)(knobMinX + (knobMaxX - knobMinX) * toggleAnim);
			int knobY = togY + (trackH - knobSize) / 2;
			RoundedRenderer.fillRoundedRect(ctx, knobX, knobY, knobSize, knobSize, 5, COL_KNOB);
			ctx.method_51439(this.field_22793, font(selectedModule.isEnabled() ? "ON" : "OFF"), togX + trackW + 5, togY + 3, COL_TEXT_DIM, false);

			// Настройки модуля
			List<ModuleSetting<?>> settings = selectedModule.getSettings();
			// Settings rows start 22 px below the toggle and repeat every 22 px, each 18 px tall.
			int settingsY = togY + 22;
			for (int i = 0; i < settings.size(); i++) {
				ModuleSetting<?> st = settings.get(i);
				int sy = settingsY + i * 22;
				RoundedRenderer.fillRoundedRect(ctx, rx - 4, sy, rw, 18, 3, COL_CARD);
				String label = st.getName();
				String valueStr = formatValue(st);
				ctx.method_51439(this.field_22793, font(label), rx + 4, sy + 5, COL_TEXT_DIM, false);
				// Value text is right-aligned to end at rx + rw - 36, left of the - and + glyphs
				// at rx + rw - 28 and rx + rw - 12.
				int valueX = rx + rw - 36 - this.field_22793.method_1727(valueStr);
				ctx.method_51439(this.field_22793, font(valueStr), valueX, sy + 5, COL_TEXT, false);
				// Only Float and Integer settings get stepper glyphs; other types show just their
				// value.
				if (st.getType() == Float.class || st.getType() == Integer.class) {
					int minusX = rx + rw - 28;
					int plusX = rx + rw - 12;
					ctx.method_51439(this.field_22793, font("-"), minusX, sy + 5, COL_ACCENT, false);
					ctx.method_51439(this.field_22793, font("+"), plusX, sy + 5, COL_ACCENT, false);
				}
			}

			// Кнопка Toggle Bind
			int bindY = settingsY + settings.size() * 22 + 6;
			RoundedRenderer.fillRoundedRect(ctx, rx - 4, bindY, rw, 18, 3, COL_CARD);
			String bindLabel = "Toggle Bind";
			// While capturing, a placeholder replaces the key name.
			String bindValue = editingKeybind ? "[...]" : getKeyName(getModuleKeyCode(selectedModule));
			ctx.method_51439(this.field_22793, font(bindLabel), rx + 4, bindY + 5, COL_TEXT_DIM, false);
			int bindValX = rx + rw - 8 - this.field_22793.method_1727(bindValue);
			ctx.method_51439(this.field_22793, font(bindValue), bindValX, bindY + 5, editingKeybind ? COL_ACCENT : COL_TEXT, false);

		} else {
			ctx.method_51439(this.field_22793, font("Нажмите ПКМ на мод"), rx, contentY + 30, COL_TEXT_MUTED, false);
			ctx.method_51439(this.field_22793, font("для настроек"), rx, contentY + 44, COL_TEXT_MUTED, false);
		}
	}

	private String formatValue(ModuleSetting<?> st) {
		// Floats show one decimal place; any other value, including null, goes through
		// String.valueOf.
		Object val = st.getValue();
		if (val instanceof Float f) return String.format("%.1f", f);
		return String.valueOf(val);
	}

	private int getModuleKeyCode(ZenviZaModule module) {
		try {
			// Looks up a public getToggleKeyCode on the module's runtime class; if the method is
			// absent, throws, or returns something not castable to int, -1 is returned, which
			// shows as None.
			return (int) module.getClass().getMethod("getToggleKeyCode").invoke(module);
		} catch (Exception e) {
			return -1;
		}
	}

	private void setModuleKeyCode(ZenviZaModule module, int keyCode) {
		try {
			// Reflective counterpart of getModuleKeyCode; any failure is swallowed and no error is
			// reported.
			module.getClass().getMethod("setToggleKeyCode", int.class).invoke(module, keyCode);
		} catch (Exception e) {}
	}

	private String getKeyName(int keyCode) {
		// Zero or negative codes, including the -1 from a failed reflective read, display as None.
		if (keyCode <= 0) return "None";
		return switch (keyCode) {
			case 341 -> "LCtrl";
			case 345 -> "RCtrl";
			case 340 -> "LShift";
			case 344 -> "RShift";
			case 342 -> "LAlt";
			case 346 -> "RAlt";
			case 258 -> "Tab";
			case 280 -> "CapsLock";
			case 290 -> "F1";
			case 291 -> "F2";
			case 292 -> "F3";
			case 293 -> "F4";
			case 294 -> "F5";
			case 295 -> "F6";
			case 296 -> "F7";
			case 297 -> "F8";
			case 298 -> "F9";
			case 299 -> "F10";
			case 300 -> "F11";
			case 301 -> "F12";
			case 32 -> "Space";
			case 39 -> "'";
			case 44 -> ",";
			case 45 -> "-";
			case 46 -> ".";
			case 47 -> "/";
			case 59 -> ";";
			case 61 -> "=";
			case 91 -> "[";
			case 92 -> "\\";
			case 93 -> "]";
			case 96 -> "`";
			case 257 -> "Enter";
			case 259 -> "Backspace";
			case 260 -> "Insert";
			case 261 -> "Delete";
			case 262 -> "Right";
			case 263 -> "Left";
			case 264 -> "Down";
			case 265 -> "Up";
			case 266 -> "PgUp";
			case 267 -> "PgDn";
			case 268 -> "Home";
			case 269 -> "End";
			default -> {
				// Letter codes 65 to 90 and digit codes 48 to 57 equal their character codes, so
				// the code is cast straight to a char; anything unlisted falls back to "Key" plus
				// the number.
				if (keyCode >= 65 && keyCode <= 90)
					yield String.valueOf((char)keyCode);
				if (keyCode >= 48 && keyCode <= 57)
					yield String.valueOf((char)keyCode);
				yield "Key" + keyCode;
			}
		};
	}

	@Override
	public boolean method_25402(double mouseX, double mouseY, int button) {
		// A pending key capture is cancelled by any click, and that click is consumed without
		// further hit testing.
		if (editingKeybind) {
			editingKeybind = false;
			return true;
		}

		// Layout values repeat the render math, including panelAnim, so hit areas match what is
		// drawn even mid-animation.
		int ph = (int)(panelH * panelAnim);
		int py = panelY + (panelH - ph) / 2;
		int sepY = py + 24;
		int contentY = sepY + 8;
		int leftW = (int)(panelW * 0.38);
		List<ZenviZaModule> modules = ModuleRegistry.getModules();

		// ПКМ выбор модуля
		if (button == 1) {
			for (int i = 0; i < modules.size(); i++) {
				int by = contentY + i * 26;
				int cardX = panelX + 10;
				int cardW = leftW - 16;
				if (mouseX >= cardX && mouseX <= cardX + cardW && mouseY >= by && mouseY <= by + 22) {
					// Right-clicking the already selected card clears the selection; any other
					// card becomes selected.
					selectedModule = (selectedModule == modules.get(i)) ? null : modules.get(i);
					editingKeybind = false;
					return true;
				}
			}
		}

		if (button == 0) {
			// Левая панель
			for (int i = 0; i < modules.size(); i++) {
				int by = contentY + i * 26;
				int cardX = panelX + 10;
				int cardW = leftW - 16;
				if (mouseX >= cardX && mouseX <= cardX + cardW && mouseY >= by && mouseY <= by + 22) {
					ZenviZaModule mod = modules.get(i);
					// Flips the enabled flag first, then calls onEnable or onDisable to match the
					// new state; the selection is left as it was.
					mod.setEnabled(!mod.isEnabled());
					if (mod.isEnabled()) mod.onEnable(); else mod.onDisable();
					return true;
				}
			}

			// Правая панель
			if (selectedModule != null) {
				int rx = panelX + leftW + 14;
				int rw = panelW - leftW - 28;
				int togY = contentY + 30;

				// Кнопка ВКЛ/ВЫКЛ
				if (mouseX >= rx && mouseX <= rx + 28 && mouseY >= togY && mouseY <= togY + 14) {
					selectedModule.setEnabled(!selectedModule.isEnabled());
					if (selectedModule.isEnabled()) selectedModule.onEnable(); else selectedModule.onDisable();
					return true;
				}

				// Настройки
				List<ModuleSetting<?>> settings = selectedModule.getSettings();
				int settingsY = togY + 22;
				for (int i = 0; i < settings.size(); i++) {
					ModuleSetting<?> st = settings.get(i);
					int sy = settingsY + i * 22;
					int minusX = rx + rw - 28;
					int plusX  = rx + rw - 12;
					if (mouseY >= sy && mouseY <= sy + 18) {
						// Each stepper has a 12 px wide hit zone, from 4 px left of its x to 8 px
						// right. A click there on a non-numeric row reaches adjustSetting, is
						// consumed and changes nothing.
						if (mouseX >= minusX - 4 && mouseX <= minusX + 8) { adjustSetting(st, -1); return true; }
						if (mouseX >= plusX  - 4 && mouseX <= plusX  + 8) { adjustSetting(st,  1); return true; }
					}
				}

				// Кнопка Toggle Bind
				int bindY = settingsY + settings.size() * 22 + 6;
				// The whole toggle-key row is the hit area; clicking it arms key capture.
				if (mouseX >= rx - 4 && mouseX <= rx + rw - 4 && mouseY >= bindY && mouseY <= bindY + 18) {
					editingKeybind = true;
					return true;
				}
			}
		}
		// Clicks outside every region go to the superclass.
		return super.method_25402(mouseX, mouseY, button);
	}

	@Override
	public boolean method_25404(int keyCode, int scanCode, int modifiers) {
		// Capture only finishes while a module is selected; otherwise the key goes to the
		// superclass.
		if (editingKeybind && selectedModule != null) {
			if (keyCode == 256) { // ESC — отмена
				editingKeybind = false;
				return true;
			}
			// Any other key code, modifier keys included, is stored as the module's toggle key via
			// reflection.
			setModuleKeyCode(selectedModule, keyCode);
			editingKeybind = false;
			return true;
		}
		return super.method_25404(keyCode, scanCode, modifiers);
	}

	@SuppressWarnings("unchecked")
	private void adjustSetting(ModuleSetting<?> setting, int direction) {
		if (setting.getType() == Float.class) {
			ModuleSetting<Float> fs = (ModuleSetting<Float>) setting;
			// Float step is one twentieth of the range and the result is clamped; e.g. range 0 to
			// 10 gives step 0.5, so 9.8 + 0.5 is clamped to 10.
			float step = (fs.getMaxValue() - fs.getMinValue()) / 20f;
			float newVal = Math.max(fs.getMinValue(), Math.min(fs.getMaxValue(), fs.getValue() + step * direction));
			fs.setValue(newVal);
		} else if (setting.getType() == Integer.class) {
			ModuleSetting<Integer> is = (ModuleSetting<Integer>) setting;
			// Integers move by exactly 1 within the setting's bounds; types other than Float and
			// Integer are left untouched.
			int newVal = Math.max(is.getMinValue(), Math.min(is.getMaxValue(), is.getValue() + direction));
			is.setValue(newVal);
		}
	}

	@Override
	public boolean method_25421() { return false; }
}

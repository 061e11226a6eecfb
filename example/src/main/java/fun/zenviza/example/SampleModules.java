/*
 * Implements ZenviZaModule twice. Each module keeps its on state in a private flag that setEnabled
 * writes and isEnabled reads, and prints a line to standard output when enabled or disabled.
 * Fullbright keeps one fixed list of three settings, holding a float, an int and a boolean, plus a
 * toggle key code it can report and change. Zoom returns an empty settings list and has no key.
 */
package fun.zenviza.example;

import fun.zenviza.core.api.ModuleSetting;
import fun.zenviza.core.api.ZenviZaModule;

import java.util.List;

/**
 * Two modules as another mod would register them.
 */
final class SampleModules {

    /**
     * Has a Float, an Integer and a Boolean setting and a toggle key, which the screen finds by
     * reflection.
     */
    public static class Fullbright implements ZenviZaModule {
        private boolean enabled;
        /**
         * Starts at 66 until setToggleKeyCode replaces it with whatever int it is given.
         */
        private int toggleKeyCode = 66;
        /**
         * List.of makes the list unmodifiable, so getSettings hands out this same list on every
         * call. Callers cannot add or remove entries; they can only use the ModuleSetting objects
         * inside it.
         */
        private final List<ModuleSetting<?>> settings = List.of(
            new ModuleSetting<>("Brightness", 1.0f, 0f, 2f),
            new ModuleSetting<>("Range", 8, 1, 16),
            new ModuleSetting<>("Smooth", true, false, true)
        );

        @Override public String getModuleId() { return "fullbright"; }
        @Override public String getDisplayName() { return "Fullbright"; }
        @Override public String getDescription() { return "Lights up dark places"; }
        @Override public boolean isEnabled() { return enabled; }
        /**
         * Only stores the flag and calls neither onEnable nor onDisable.
         */
        @Override public void setEnabled(boolean enabled) { this.enabled = enabled; }
        @Override public List<ModuleSetting<?>> getSettings() { return settings; }
        @Override public void onEnable() { System.out.println("Fullbright enabled"); }
        @Override public void onDisable() { System.out.println("Fullbright disabled"); }

        public int getToggleKeyCode() { return toggleKeyCode; }

        public void setToggleKeyCode(int keyCode) {
            toggleKeyCode = keyCode;
            System.out.println("Fullbright toggle key set to " + keyCode);
        }
    }

    /**
     * Has no settings and no toggle key.
     */
    public static class Zoom implements ZenviZaModule {
        private boolean enabled;

        @Override public String getModuleId() { return "zoom"; }
        @Override public String getDisplayName() { return "Zoom"; }
        @Override public String getDescription() { return "Narrows the field of view"; }
        @Override public boolean isEnabled() { return enabled; }
        @Override public void setEnabled(boolean enabled) { this.enabled = enabled; }
        /**
         * Returns a new empty unmodifiable list on each call.
         */
        @Override public List<ModuleSetting<?>> getSettings() { return List.of(); }
        @Override public void onEnable() { System.out.println("Zoom enabled"); }
        @Override public void onDisable() { System.out.println("Zoom disabled"); }
    }
}

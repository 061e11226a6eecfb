/*
 * A ZenviZaModule stub for the tests. Its name serves as the display name, and in lower case as
 * the id, with " description" added for the description. It stores the enabled flag and counts
 * onEnable and onDisable calls, so tests can check how many times each fired.
 */
package fun.zenviza.core;

import fun.zenviza.core.api.ModuleSetting;
import fun.zenviza.core.api.ZenviZaModule;

import java.util.List;

/**
 * A module as another mod would write it, counting its callbacks.
 */
public class TestModule implements ZenviZaModule {

    private final String name;
    private final List<ModuleSetting<?>> settings;
    boolean enabled;
    /**
     * Only onEnable and onDisable change these; setEnabled leaves them as they are.
     */
    int enables;
    int disables;

    TestModule(String name, ModuleSetting<?>... settings) {
        this.name = name;
        this.settings = List.of(settings);
    }

    /**
     * Names that differ only in case give the same id.
     */
    @Override public String getModuleId() { return name.toLowerCase(); }
    @Override public String getDisplayName() { return name; }
    @Override public String getDescription() { return name + " description"; }
    @Override public boolean isEnabled() { return enabled; }
    @Override public void setEnabled(boolean enabled) { this.enabled = enabled; }
    @Override public List<ModuleSetting<?>> getSettings() { return settings; }
    @Override public void onEnable() { enables++; }
    @Override public void onDisable() { disables++; }

    /**
     * With a toggle key, which the screen finds by reflection.
     */
    public static class Keyed extends TestModule {
        int toggleKeyCode;

        Keyed(String name, int toggleKeyCode, ModuleSetting<?>... settings) {
            super(name, settings);
            this.toggleKeyCode = toggleKeyCode;
        }

        /**
         * Both accessors are public, so a reflective lookup by name can call them.
         */
        public int getToggleKeyCode() { return toggleKeyCode; }

        public void setToggleKeyCode(int keyCode) { toggleKeyCode = keyCode; }
    }
}

/*
 * Contract for a pluggable module: text for the GUI list, an enabled flag, settings, and enable
 * and disable hooks.
 */
package fun.zenviza.core.api;

import java.util.List;

public interface ZenviZaModule {
    String getModuleId();
    String getDisplayName();
    String getDescription();
    boolean isEnabled();
    void setEnabled(boolean enabled);
    List<ModuleSetting<?>> getSettings();
    void onEnable();
    void onDisable();
}

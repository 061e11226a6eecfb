/*
 * Holds the global module list. Modules registered before the core is marked loaded are buffered,
 * then appended in arrival order when markCoreLoaded runs; after that, register appends directly.
 */
package fun.zenviza.core.module;

import fun.zenviza.core.api.ZenviZaModule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ModuleRegistry {

    private static final Logger LOGGER = LoggerFactory.getLogger("ZenviZa");
    private static final List<ZenviZaModule> modules = new ArrayList<>();
    private static final List<ZenviZaModule> pendingModules = new ArrayList<>();
    private static boolean coreLoaded = false;

    public static void markCoreLoaded() {
        coreLoaded = true;
        LOGGER.info("[ZenviZa] Core loaded!");
        // Queued modules go after any already present, and a repeat call finds the queue empty and
        // only logs.
        for (ZenviZaModule mod : pendingModules) {
            modules.add(mod);
            LOGGER.info("[ZenviZa] Registered (deferred): {}", mod.getDisplayName());
        }
        pendingModules.clear();
    }

    public static boolean isCoreLoaded() { return coreLoaded; }

    /**
     * There is no duplicate check, so registering the same module twice lists it twice.
     */
    public static void register(ZenviZaModule module) {
        if (!coreLoaded) {
            pendingModules.add(module);
            LOGGER.info("[ZenviZa] Queued module (core not ready): {}", module.getDisplayName());
            return;
        }
        modules.add(module);
        LOGGER.info("[ZenviZa] Registered: {}", module.getDisplayName());
    }

    public static List<ZenviZaModule> getModules() {
        // This returns a read-only view rather than a copy, so later registrations show up in it.
        return Collections.unmodifiableList(modules);
    }
}

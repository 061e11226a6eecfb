/*
 * Checks ModuleRegistry's lifecycle. Modules registered before Host.start are held back until the
 * core's entrypoint runs, and then appear in registration order. Later registrations show up at
 * once in the same list obtained earlier, and that list rejects changes.
 */
package fun.zenviza.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fun.zenviza.core.api.ZenviZaModule;
import fun.zenviza.core.module.ModuleRegistry;

import java.util.List;

import org.junit.jupiter.api.Test;

class ModuleRegistryTest {

    @Test
    void queuesUntilTheCoreLoadsThenKeepsRegistrationOrderInALiveReadOnlyView() {
        TestModule first = new TestModule("First");
        TestModule second = new TestModule("Second");
        TestModule later = new TestModule("Later");
        // Taken before any registration, so the later asserts show that the view is live rather
        // than a copy taken at that point.
        List<ZenviZaModule> view = ModuleRegistry.getModules();

        ModuleRegistry.register(first);
        ModuleRegistry.register(second);
        assertTrue(view.isEmpty());

        Host.start();
        assertEquals(List.of(first, second), view);
        ModuleRegistry.register(later);
        assertEquals(List.of(first, second, later), view);
        assertThrows(UnsupportedOperationException.class, () -> view.add(new TestModule("Sneaky")));
    }
}

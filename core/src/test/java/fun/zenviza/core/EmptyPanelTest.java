/*
 * Checks that with no module registered, the opened panel draws only its "Mods" title and the
 * two-line empty-list message.
 */
package fun.zenviza.core;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class EmptyPanelTest {

    @Test
    void withNoModuleThePanelSaysSo() {
        Host.start();
        Host.openPanel();
        assertEquals(List.of("Mods", "У Вас пока нету скачанных модов,", "для того чтобы мы отобразили функцию."),
            Host.texts());
    }
}

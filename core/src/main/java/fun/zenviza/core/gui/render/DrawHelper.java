/*
 * Callback that draws a whole texture into a screen rectangle; RoundedRenderer receives it by
 * injection.
 */
package fun.zenviza.core.gui.render;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

/**
 * Хелпер для drawTexture.
 */
@FunctionalInterface
public interface DrawHelper {
    void drawTexture(GuiGraphicsExtractor ctx, Identifier texture, int x, int y, int w, int h);
}

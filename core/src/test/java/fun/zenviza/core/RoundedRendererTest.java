/*
 * Tests RoundedRenderer on a canvas that records pixels: the anti-aliased edges of fills and
 * borders, and the texture cache, which it counts by probing the rr_N ids the renderer registers
 * in sequence.
 */
package fun.zenviza.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fun.zenviza.core.gui.render.RoundedRenderer;

import java.awt.image.BufferedImage;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.texture.AbstractTexture;
import net.minecraft.resources.Identifier;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class RoundedRendererTest {

    static final int WHITE = 0xFFFFFFFF;

    @BeforeAll
    static void start() {
        Host.start();
    }

    /**
     * The unsigned shift leaves the top byte of the ARGB pixel in the range 0–255.
     */
    static int alpha(BufferedImage image, int x, int y) {
        return image.getRGB(x, y) >>> 24;
    }

    static AbstractTexture texture(int n) {
        return Host.client.getTextureManager().getTexture(
            Identifier.fromNamespaceAndPath(ZenviZaCore.MOD_ID, "dynamic/rr_" + n));
    }

    /**
     * The textures registered so far, whose ids are numbered from 0.
     */
    static int textures() {
        // Stops at the first unregistered id, so a released id would end the count early; the test
        // calls it only before the loop that evicts.
        int n = 0;
        while (texture(n) != null) n++;
        return n;
    }

    @Test
    void drawsAntiAliasedFilledAndBorderShapes() {
        GuiGraphicsExtractor canvas = new GuiGraphicsExtractor(64, 64);
        RoundedRenderer.fillRoundedRect(canvas, 0, 0, 40, 20, 8, WHITE);
        BufferedImage image = canvas.image();
        // At 20,10 the SDF gives -9.5 (radius 8 minus 1.5 to the nearest edge), well past -1, so
        // alpha is full.
        assertEquals(WHITE, image.getRGB(20, 10));
        // The corner samples at 0.5,0.5, about 2.6 px outside the radius-8 arc, so it is
        // transparent.
        assertEquals(0, alpha(image, 0, 0));
        // The top-edge pixel samples at dist -0.5, inside the 2 px ramp, so alpha comes out near
        // 215.
        int edge = alpha(image, 20, 0);
        assertTrue(edge > 0 && edge < 255, "edge alpha " + edge);

        RoundedRenderer.drawRoundedBorder(canvas, 0, 30, 40, 20, 8, WHITE, 2);
        // The border band is 2 px wide around the outline, so the centre, 9.5 px inside, stays
        // transparent.
        assertEquals(0, alpha(image, 20, 40));
        assertTrue(alpha(image, 20, 30) > 0);
    }

    @Test
    void oneTexturePerDistinctShapeNoneForAnEmptyOneAndTheLeastRecentlyDrawnReleased() {
        GuiGraphicsExtractor canvas = new GuiGraphicsExtractor(64, 64);
        int before = textures();
        RoundedRenderer.fillRoundedRect(canvas, 0, 0, 30, 12, 4, 0xFF102030);
        RoundedRenderer.fillRoundedRect(canvas, 20, 30, 30, 12, 4, 0xFF102030);
        assertEquals(before + 1, textures());
        RoundedRenderer.fillRoundedRect(canvas, 0, 0, 30, 12, 4, 0xFF102031);
        RoundedRenderer.fillRoundedRect(canvas, 0, 0, 30, 12, 4, 0x7F102031);
        // The same size with another colour, even one that differs only in alpha, is a new cache
        // key and so a new texture.
        assertEquals(before + 3, textures());

        GuiGraphicsExtractor empty = new GuiGraphicsExtractor(8, 8);
        RoundedRenderer.fillRoundedRect(empty, 0, 0, 0, 6, 2, WHITE);
        RoundedRenderer.drawRoundedBorder(empty, 0, 0, 6, -1, 2, WHITE, 1);
        // A zero width or a negative height returns before any texture is made.
        assertEquals(before + 3, textures());

        // Adds 200 new shapes, more than the 128 the cache keeps, and redraws the first shape on
        // each pass so it stays the most recently used.
        for (int w = 1; w <= 200; w++) {
            RoundedRenderer.fillRoundedRect(empty, 0, 0, w, 1, 0, WHITE);
            RoundedRenderer.fillRoundedRect(canvas, 0, 0, 30, 12, 4, 0xFF102030);
        }
        assertNotNull(texture(before));
        // The 0xFF102031 shape had not been drawn since before the loop, so it was evicted and its
        // id released.
        assertNull(texture(before + 1));
    }
}

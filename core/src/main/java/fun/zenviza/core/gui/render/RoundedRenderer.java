/*
 * Draws filled or outlined rounded rectangles by rasterizing each shape on the CPU into an RGBA
 * image. The injected TextureFactory wraps that image, the result is registered with the texture
 * manager, and the injected DrawHelper draws it. Generated textures are cached by size, radius,
 * border width and color, so repeat calls with the same arguments only draw. The cache keeps
 * access order and releases the least recently used texture once more than 128 are held. Call
 * setTextureFactory and setDrawHelper before drawing, because the public methods use both fields
 * without checking them.
 */
package fun.zenviza.core.gui.render;

import com.mojang.blaze3d.platform.NativeImage;

import fun.zenviza.core.ZenviZaCore;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.Identifier;

/**
 * Generates rounded rectangles as textures using an SDF.
 * Each unique (w, h, radius, color, borderWidth) combination is cached as a texture.
 * Uses DrawHelper for drawTexture.
 */
public class RoundedRenderer {

    // Past MAX_CACHED textures, the least recently drawn one is released.
    private static final int MAX_CACHED = 128;
    /**
     * The third constructor argument turns on access order, so each get moves a hit to the end and
     * the eldest entry is the least recently drawn key.
     */
    private static final Map<List<Integer>, Identifier> cache = new LinkedHashMap<>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<List<Integer>, Identifier> eldest) {
            if (size() <= MAX_CACHED) return false;
            // put calls this after each insert; the map holds only the id, so the evicted texture
            // must be released here.
            Minecraft.getInstance().getTextureManager().release(eldest.getValue());
            return true;
        }
    };
    /**
     * The counter only grows, so an id is never reused, even after its texture is evicted.
     */
    private static int counter = 0;
    private static TextureFactory textureFactory;
    private static DrawHelper drawHelper;

    public static void setTextureFactory(TextureFactory factory) {
        textureFactory = factory;
    }

    public static void setDrawHelper(DrawHelper helper) {
        drawHelper = helper;
    }

    // ---- Public API ----

    public static void fillRoundedRect(GuiGraphicsExtractor ctx, int x, int y, int w, int h, int radius, int color) {
        if (w <= 0 || h <= 0) return;
        // The radius is capped at half the shorter side; w=40, h=10, radius=8 gives min(8, 5) = 5,
        // which is a pill shape.
        radius = Math.min(radius, Math.min(w / 2, h / 2));
        Identifier tex = getOrCreateTexture(w, h, radius, color, 0);
        drawHelper.drawTexture(ctx, tex, x, y, w, h);
    }

    public static void drawRoundedBorder(GuiGraphicsExtractor ctx, int x, int y, int w, int h, int radius, int color, int borderWidth) {
        if (w <= 0 || h <= 0) return;
        radius = Math.min(radius, Math.min(w / 2, h / 2));
        Identifier tex = getOrCreateTexture(w, h, radius, color, borderWidth);
        drawHelper.drawTexture(ctx, tex, x, y, w, h);
    }

    // ---- Internal ----

    private static Identifier getOrCreateTexture(int w, int h, int radius, int color, int borderWidth) {
        // Every parameter that affects the pixels is in the key, and fill calls use border width
        // 0.
        List<Integer> key = List.of(w, h, radius, borderWidth, color);

        Identifier cached = cache.get(key);
        if (cached != null) return cached;

        NativeImage image = generateRoundedRect(w, h, radius, color, borderWidth);
        DynamicTexture texture = textureFactory.create(image);

        // The counter makes each id unique.
        Identifier id = Identifier.fromNamespaceAndPath(
                ZenviZaCore.MOD_ID, "dynamic/rr_" + (counter++));
        Minecraft.getInstance().getTextureManager().register(id, texture);
        cache.put(key, id);
        return id;
    }

    /**
     * Creates an RGBA NativeImage from the rounded-rect SDF.
     */
    private static NativeImage generateRoundedRect(int w, int h, int radius, int color, int borderWidth) {
        NativeImage image = new NativeImage(NativeImage.Format.RGBA, w, h, false);
        int a = (color >> 24) & 0xFF;
        int r = (color >> 16) & 0xFF;
        int g = (color >>  8) & 0xFF;
        int b =  color        & 0xFF;

        for (int px = 0; px < w; px++) {
            for (int py = 0; py < h; py++) {
                // Sampled at pixel centers, dist is negative inside, zero on the outline and
                // positive outside; for w=h=10 and radius=3, pixel (0,0) gives dist≈0.536 and
                // alpha≈0.137.
                float dist = roundedRectSDF(px + 0.5f, py + 0.5f, w, h, radius);

                float alpha;
                if (borderWidth > 0) {
                    // The border band is centered on the outline, fully opaque where |dist| is
                    // within half the width and fading over about a pixel on each side.
                    float edgeDist = Math.abs(dist) - borderWidth * 0.5f;
                    // smoothstep over [-1, 1] antialiases across roughly two pixels of distance.
                    alpha = 1.0f - smoothstep(-1.0f, 1.0f, edgeDist);
                } else {
                    alpha = 1.0f - smoothstep(-1.0f, 1.0f, dist);
                }

                // Near-zero coverage is written as fully clear, so invisible pixels carry no
                // color.
                if (alpha > 0.001f) {
                    // This scales the color's own alpha and truncates; a=255 with alpha 0.137
                    // gives 34.
                    int pixelA = (int)(a * alpha);
                    int argb = (pixelA << 24) | (r << 16) | (g << 8) | b;
                    image.setPixel(px, py, argb);
                } else {
                    image.setPixel(px, py, 0x00000000);
                }
            }
        }
        return image;
    }

    private static float roundedRectSDF(float px, float py, int w, int h, int radius) {
        // Standard rounded-rect SDF
        float cx = w * 0.5f;
        float cy = h * 0.5f;
        // Taking abs folds the point into one quadrant, and dx, dy become offsets past the inner
        // rectangle whose corners are the arc centers.
        float dx = Math.abs(px - cx) - (cx - radius);
        float dy = Math.abs(py - cy) - (cy - radius);
        float outside = (float) Math.sqrt(
                Math.max(dx, 0) * Math.max(dx, 0) + Math.max(dy, 0) * Math.max(dy, 0)) - radius;
        // Inside the inner rectangle both offsets are negative, and this gives the distance to the
        // nearest straight edge.
        float inside = Math.min(Math.max(dx, dy), 0.0f);
        return outside + inside;
    }

    private static float smoothstep(float edge0, float edge1, float x) {
        // The input is clamped to 0..1 before the cubic ease, so values beyond either edge give
        // exactly 0 or 1.
        float t = Math.max(0, Math.min(1, (x - edge0) / (edge1 - edge0)));
        return t * t * (3 - 2 * t);
    }
}

/*
 * Draws filled or outlined rounded rectangles by rasterizing each shape once into an antialiased
 * image, registering it as a dynamic texture, then blitting that texture at the requested
 * position. Both public methods clamp the radius and call getOrCreateTexture, which reuses a
 * texture when size, radius, border width and color all match. Pixel coverage comes from a signed
 * distance function softened by smoothstep.
 */
package fun.zenviza.core.gui.render;

import fun.zenviza.core.ZenviZaCore;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;

public class RoundedRenderer {
    // Past MAX_CACHED textures, the least recently drawn one is released.
    private static final int MAX_CACHED = 128;
    /**
     * The true third argument orders entries by access, so a cache hit in getOrCreateTexture makes
     * that entry the newest.
     */
    private static final Map<List<Integer>, class_2960> cache = new LinkedHashMap<>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<List<Integer>, class_2960> eldest) {
            if (size() <= MAX_CACHED) return false;
            class_310.method_1551().method_1531().method_4615(eldest.getValue());
            return true;
        }
    };
    /**
     * Only grows, so every texture gets a fresh path (rr_0, rr_1, ...) even after older ones are
     * evicted.
     */
    private static int counter = 0;

    public static void fillRoundedRect(class_332 ctx, int x, int y, int w, int h, int radius, int color) {
        if (w <= 0 || h <= 0) return;
        // Caps the radius at half the shorter side, e.g. w=40, h=10, radius=8 gives 5, so opposite
        // corner arcs never overlap.
        radius = Math.min(radius, Math.min(w / 2, h / 2));
        var tex = getOrCreateTexture(w, h, radius, color, 0);
        ctx.method_25290(class_1921::method_62277, tex, x, y, 0, 0, w, h, w, h);
    }

    public static void drawRoundedBorder(class_332 ctx, int x, int y, int w, int h, int radius, int color, int borderWidth) {
        if (w <= 0 || h <= 0) return;
        radius = Math.min(radius, Math.min(w / 2, h / 2));
        var tex = getOrCreateTexture(w, h, radius, color, borderWidth);
        ctx.method_25290(class_1921::method_62277, tex, x, y, 0, 0, w, h, w, h);
    }

    private static class_2960 getOrCreateTexture(int w, int h, int radius, int color, int borderWidth) {
        // List.of gives value equality, so equal arguments find the same entry; each distinct
        // color builds its own texture.
        var key = List.of(w, h, radius, borderWidth, color);

        var cached = cache.get(key);
        if (cached != null) return cached;

        var image = generateRoundedRect(w, h, radius, color, borderWidth);
        var texture = new class_1043(image);
        var id = class_2960.method_60655(ZenviZaCore.MOD_ID, "dynamic/rr_" + (counter++));
        class_310.method_1551().method_1531().method_4616(id, texture);
        cache.put(key, id);
        return id;
    }

    private static class_1011 generateRoundedRect(int w, int h, int radius, int color, int borderWidth) {
        var image = new class_1011(class_1011.class_1012.field_4997, w, h, false);
        int a = (color >> 24) & 0xFF;
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = color & 0xFF;

        for (int px = 0; px < w; px++) {
            for (int py = 0; py < h; py++) {
                // Samples at the pixel center.
                float dist = roundedRectSDF(px + 0.5f, py + 0.5f, w, h, radius);
                float alpha;

                if (borderWidth > 0) {
                    // Centers the border band on the outline, e.g. borderWidth 2 gives alpha 1 at
                    // dist 0, 0.5 at |dist| 1 and 0 at |dist| 2.
                    float edgeDist = Math.abs(dist) - borderWidth * 0.5f;
                    alpha = 1f - smoothstep(-1f, 1f, edgeDist);
                } else {
                    // Fades over two pixels: dist -1 gives 1, 0 gives 0.5, 1 gives 0.
                    alpha = 1f - smoothstep(-1f, 1f, dist);
                }

                // Near-zero coverage is written as fully transparent black.
                if (alpha > 0.001f) {
                    int pixelA = (int)(a * alpha);
                    int argb = (pixelA << 24) | (r << 16) | (g << 8) | b;
                    image.method_61941(px, py, argb);
                } else {
                    image.method_61941(px, py, 0);
                }
            }
        }
        return image;
    }

    // Signed distance to the rounded rectangle edge: negative inside, positive outside
    private static float roundedRectSDF(float px, float py, int w, int h, int radius) {
        float cx = w * 0.5f, cy = h * 0.5f;
        // Folds the point into one quadrant, measured against the rectangle shrunk by the radius.
        float dx = Math.abs(px - cx) - (cx - radius);
        float dy = Math.abs(py - cy) - (cy - radius);
        float outside = (float) Math.sqrt(Math.max(dx, 0) * Math.max(dx, 0) + Math.max(dy, 0) * Math.max(dy, 0)) - radius;
        float inside = Math.min(Math.max(dx, dy), 0);
        return outside + inside;
    }

    private static float smoothstep(float edge0, float edge1, float x) {
        // Clamps t to 0..1 and returns 3t² − 2t³.
        float t = Math.max(0, Math.min(1, (x - edge0) / (edge1 - edge0)));
        return t * t * (3 - 2 * t);
    }
}

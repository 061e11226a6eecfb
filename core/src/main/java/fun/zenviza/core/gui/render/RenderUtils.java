/*
 * Builds rounded rectangles, ring outlines, vertical gradients, glows and drop shadows out of
 * repeated method_25294 calls on the given class_332, each given two corners and an ARGB int.
 * Filled shapes come from three straight strips plus four corners drawn one pixel at a time from a
 * circle test, and outlines do the same with a ring test. The glow and shadow stack many filled
 * rounded rectangles, outermost first, with alpha growing toward the middle.
 */
package fun.zenviza.core.gui.render;

public class RenderUtils {

    public static void drawRoundedRect(net.minecraft.class_332 ctx, int x, int y, int w, int h, int radius, int color) {
        // A radius of zero or less skips all corner work and covers x..x+w by y..y+h in one call.
        if (radius <= 0) { ctx.method_25294(x, y, x + w, y + h, color); return; }
        // The radius is capped at half the shorter side, so w=20, h=10, radius=8 becomes 5 and the
        // corners cannot overlap.
        radius = Math.min(radius, Math.min(w, h) / 2);

        // A full-height middle column plus left and right columns trimmed by radius at both ends
        // leave four r-by-r squares for the corners.
        ctx.method_25294(x + radius, y, x + w - radius, y + h, color);
        ctx.method_25294(x, y + radius, x + radius, y + h - radius, color);
        ctx.method_25294(x + w - radius, y + radius, x + w, y + h - radius, color);

        drawCorner(ctx, x + radius, y + radius, radius, color, 0);
        drawCorner(ctx, x + w - radius, y + radius, radius, color, 1);
        drawCorner(ctx, x + radius, y + h - radius, radius, color, 2);
        drawCorner(ctx, x + w - radius, y + h - radius, radius, color, 3);
    }

    // quadrant: 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right
    private static void drawCorner(net.minecraft.class_332 ctx, int cx, int cy, int r, int color, int quadrant) {
        // For r=2 only dx=dy=1 passes (1+1 <= 4), so each corner adds a single pixel beside the
        // strips.
        for (int dy = 1; dy <= r; dy++) {
            for (int dx = 1; dx <= r; dx++) {
                if (dx * dx + dy * dy <= r * r) {
                    int px, py;
                    switch (quadrant) {
                        // dx and dy start at 1, since the strips already fill the dx=0 column and
                        // the dy=0 row. dx=r lands on x or y. The -1 in the other quadrants keeps
                        // the far pixels at x+w-1 and y+h-1.
                        case 0 -> { px = cx - dx; py = cy - dy; }
                        case 1 -> { px = cx + dx - 1; py = cy - dy; }
                        case 2 -> { px = cx - dx; py = cy + dy - 1; }
                        default -> { px = cx + dx - 1; py = cy + dy - 1; }
                    }
                    ctx.method_25294(px, py, px + 1, py + 1, color);
                }
            }
        }
    }

    public static void drawRoundedRectOutline(net.minecraft.class_332 ctx, int x, int y,
                                                int w, int h, int radius, int bw, int color) {
        // Unlike the filled version, radius is used as given, and each edge strip is bw thick
        // between the two corner centres.
        ctx.method_25294(x + radius, y, x + w - radius, y + bw, color);
        ctx.method_25294(x + radius, y + h - bw, x + w - radius, y + h, color);
        ctx.method_25294(x, y + radius, x + bw, y + h - radius, color);
        ctx.method_25294(x + w - bw, y + radius, x + w, y + h - radius, color);

        drawCornerArc(ctx, x + radius, y + radius, radius, bw, color, 0);
        drawCornerArc(ctx, x + w - radius, y + radius, radius, bw, color, 1);
        drawCornerArc(ctx, x + radius, y + h - radius, radius, bw, color, 2);
        drawCornerArc(ctx, x + w - radius, y + h - radius, radius, bw, color, 3);
    }

    private static void drawCornerArc(net.minecraft.class_332 ctx, int cx, int cy,
                                        int r, int bw, int color, int quadrant) {
        int outerSq = r * r;
        int innerR = r - bw;
        int innerSq = innerR * innerR;
        // Starting at zero keeps ring pixels on the axes. With r=4 and bw=1, innerSq is 9, so
        // distances squared from 9 to 16 are drawn.
        for (int dy = 0; dy <= r; dy++) {
            for (int dx = 0; dx <= r; dx++) {
                int distSq = dx * dx + dy * dy;
                if (distSq <= outerSq && distSq >= innerSq) {
                    int px, py;
                    switch (quadrant) {
                        case 0 -> { px = cx - dx; py = cy - dy; }
                        case 1 -> { px = cx + dx - 1; py = cy - dy; }
                        case 2 -> { px = cx - dx; py = cy + dy - 1; }
                        default -> { px = cx + dx - 1; py = cy + dy - 1; }
                    }
                    ctx.method_25294(px, py, px + 1, py + 1, color);
                }
            }
        }
    }

    public static void drawGradientRoundedRect(net.minecraft.class_332 ctx, int x, int y,
                                                 int w, int h, int radius, int cTop, int cBot) {
        if (radius <= 0) {
            ctx.method_25296(x, y, x + w, y + h, cTop, cBot); return;
        }
        radius = Math.min(radius, Math.min(w, h) / 2);
        for (int row = 0; row < h; row++) {
            // Row 0 gets cTop and row h-1 gets cBot; a one-row rect uses t=0 to avoid dividing by
            // zero.
            float t = h > 1 ? (float) row / (h - 1) : 0f;
            int color = lerpColor(t, cTop, cBot);
            int sx = x, ex = x + w;
            if (row < radius) {
                int dy = radius - row;
                // The inset is how far the circle edge sits from the side. With radius 4, row 0
                // gives dy=4 and dx=4, and row 3 gives dy=1, so 4-sqrt(15) is about 0.13, rounded
                // up to 1.
                int dx = (int) Math.ceil(radius - Math.sqrt(radius * radius - dy * dy));
                sx = x + dx; ex = x + w - dx;
            } else if (row >= h - radius) {
                // dy counts up from 1 on the first bottom-corner row to radius on the last,
                // mirroring the top.
                int dy = row - (h - radius - 1);
                int dx = (int) Math.ceil(radius - Math.sqrt(radius * radius - dy * dy));
                sx = x + dx; ex = x + w - dx;
            }
            ctx.method_25294(sx, y + row, ex, y + row + 1, color);
        }
    }

    public static void drawGlow(net.minecraft.class_332 ctx, int x, int y, int w, int h,
                                  int radius, int glowR, int color) {
        int baseA = (color >> 24) & 0xFF;
        int rgb = color & 0x00FFFFFF;
        for (int i = glowR; i > 0; i--) {
            float f = 1f - (float) i / glowR;
            f *= f;
            // Squaring makes alpha rise toward the shape. With glowR=4 and baseA=255, i=4 gives 0,
            // i=2 gives 38 and i=1 gives 86.
            int a = (int)(baseA * f * 0.6f);
            drawRoundedRect(ctx, x - i, y - i, w + i * 2, h + i * 2,
                             radius + i / 2, (a << 24) | rgb);
        }
    }

    public static void drawShadow(net.minecraft.class_332 ctx, int x, int y, int w, int h,
                                    int radius, int off, int blur) {
        for (int i = blur; i > 0; i--) {
            float f = (float) i / blur;
            // Layer alpha falls from just under 40 inside to 0 at i=blur. With blur=4, i=1 gives
            // 30, and the RGB bits stay zero.
            int a = (int)(40 * (1f - f));
            drawRoundedRect(ctx, x + off - i, y + off - i, w + i * 2, h + i * 2,
                             radius + i / 3, a << 24);
        }
    }

    public static int lerpColor(float t, int c1, int c2) {
        int a = (int)(((c1 >> 24) & 0xFF) * (1 - t) + ((c2 >> 24) & 0xFF) * t);
        int r = (int)(((c1 >> 16) & 0xFF) * (1 - t) + ((c2 >> 16) & 0xFF) * t);
        int g = (int)(((c1 >> 8) & 0xFF) * (1 - t) + ((c2 >> 8) & 0xFF) * t);
        int b = (int)((c1 & 0xFF) * (1 - t) + (c2 & 0xFF) * t);
        // Each channel is blended and truncated separately, so halfway from 0xFF000000 to
        // 0xFFFFFFFF gives 0xFF7F7F7F.
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    public static float pulse(float speed) {
        // The method_658 value is divided by 1000.0 and scaled by speed before method_15374;
        // adding one and halving shifts the result.
        return (net.minecraft.class_3532.method_15374(
                (float)(net.minecraft.class_156.method_658() / 1000.0 * speed)) + 1f) / 2f;
    }

    public static float getTime() {
        // Same division by 1000.0 as pulse, without a speed factor.
        return (float)(net.minecraft.class_156.method_658() / 1000.0);
    }
}

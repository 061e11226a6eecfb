// Stand-in for Minecraft's NativeImage; no registry serves the game. Pixels stay in memory.
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;

public class NativeImage {

    public enum Format {
        RGBA
    }

    private final BufferedImage pixels;

    public NativeImage(Format format, int width, int height, boolean useCalloc) {
        this.pixels = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    }

    public void setPixel(int x, int y, int argb) {
        pixels.setRGB(x, y, argb);
    }

    public int getPixel(int x, int y) {
        return pixels.getRGB(x, y);
    }

    public BufferedImage asBufferedImage() {
        return pixels;
    }
}

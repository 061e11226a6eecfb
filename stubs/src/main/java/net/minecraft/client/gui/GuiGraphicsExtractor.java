// Stand-in for Minecraft's GuiGraphicsExtractor (no registry serves the game): draws into an
// image that can be saved as PNG, and keeps the texts drawn in order.
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FontDescription;
import net.minecraft.resources.Identifier;

public class GuiGraphicsExtractor {

    public record Text(String text, int x, int y, int color) {
    }

    private static final Map<Identifier, Boolean> fontFound = new HashMap<>();

    private final BufferedImage image;
    private final Graphics2D graphics;
    private final List<Text> texts = new ArrayList<>();

    public GuiGraphicsExtractor(int width, int height) {
        this.image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        this.graphics = image.createGraphics();
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        graphics.setColor(new Color(color, true));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /**
     * Text whose font resource is missing is drawn as boxes, as the game does.
     */
    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        String string = text.getString();
        texts.add(new Text(string, x, y, color));
        // The shadow argument is ignored in this stub, whereas the game draws a darker drop shadow
        // under the text when it is true.
        graphics.setColor(new Color(color, true));
        if (text.getStyle().getFont() instanceof FontDescription.Resource resource && !fontExists(resource.id())) {
            for (int i = 0; i < string.length(); i++) {
                graphics.drawRect(x + i * 6, y, 4, 7);
            }
            return;
        }
        graphics.setFont(font.awtFont);
        graphics.drawString(string, x, y + font.metrics.getAscent() - 1);
    }

    /**
     * Draws the width×height region at u, v of a registered texture, 1:1, with its alpha.
     */
    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v,
                     int width, int height, int textureWidth, int textureHeight) {
        // The pipeline, textureWidth and textureHeight are ignored in this stub, which crops the
        // registered texture's pixels directly. The game divides u, v and the size by the texture
        // size to sample the texture.
        DynamicTexture tex = (DynamicTexture) Minecraft.getInstance().getTextureManager().getTexture(texture);
        BufferedImage region = tex.getPixels().asBufferedImage().getSubimage((int) u, (int) v, width, height);
        graphics.drawImage(region, x, y, null);
    }

    public BufferedImage image() {
        return image;
    }

    public List<Text> texts() {
        return texts;
    }

    private static boolean fontExists(Identifier id) {
        return fontFound.computeIfAbsent(id, key -> Thread.currentThread().getContextClassLoader()
            .getResource("assets/" + key.namespace() + "/font/" + key.path() + ".json") != null);
    }
}

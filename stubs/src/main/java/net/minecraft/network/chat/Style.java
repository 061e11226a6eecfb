// Stand-in for Minecraft's Style; no registry serves the game.
package net.minecraft.network.chat;

/**
 * A null font is the game's default font.
 */
public record Style(FontDescription font) {

    public static final Style EMPTY = new Style(null);

    public Style withFont(FontDescription font) {
        return new Style(font);
    }

    public FontDescription getFont() {
        return font;
    }
}

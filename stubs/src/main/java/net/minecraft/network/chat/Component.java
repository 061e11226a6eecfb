// Stand-in for Minecraft's Component; no registry serves the game.
package net.minecraft.network.chat;

public interface Component {

    static MutableComponent literal(String text) {
        return new MutableComponent(text);
    }

    String getString();

    Style getStyle();
}

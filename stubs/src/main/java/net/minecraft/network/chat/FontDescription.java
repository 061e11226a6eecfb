// Stand-in for Minecraft's FontDescription; no registry serves the game.
package net.minecraft.network.chat;

import net.minecraft.resources.Identifier;

public interface FontDescription {

    /**
     * A font defined by assets/<namespace>/font/<path>.json.
     */
    record Resource(Identifier id) implements FontDescription {
    }
}

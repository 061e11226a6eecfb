// Stand-in for Minecraft's TextureManager; no registry serves the game.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public class TextureManager {

    private final Map<Identifier, AbstractTexture> textures = new HashMap<>();

    public void register(Identifier id, AbstractTexture texture) {
        textures.put(id, texture);
    }

    public void release(Identifier id) {
        textures.remove(id);
    }

    /**
     * Returns null for an id that nothing registered.
     */
    public AbstractTexture getTexture(Identifier id) {
        return textures.get(id);
    }
}

// Stand-in for Minecraft's AbstractTexture; no registry serves the game.
package net.minecraft.client.renderer.texture;

public abstract class AbstractTexture {
}

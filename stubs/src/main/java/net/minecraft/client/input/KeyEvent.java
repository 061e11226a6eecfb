// Stand-in for Minecraft's KeyEvent; no registry serves the game.
package net.minecraft.client.input;

public record KeyEvent(int key, int scancode, int modifiers) {
}

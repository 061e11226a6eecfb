// Stand-in for Minecraft's MouseButtonInfo; no registry serves the game.
package net.minecraft.client.input;

public record MouseButtonInfo(int button, int modifiers) {
}

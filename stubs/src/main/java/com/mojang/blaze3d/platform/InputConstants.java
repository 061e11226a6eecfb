// Stand-in for Minecraft's InputConstants; no registry serves the game.
package com.mojang.blaze3d.platform;

public final class InputConstants {

    public enum Type {
        KEYSYM
    }
}

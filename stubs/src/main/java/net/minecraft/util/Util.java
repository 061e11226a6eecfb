// Stand-in for Minecraft's Util; no registry serves the game.
package net.minecraft.util;

public final class Util {

    /**
     * A monotonic clock in milliseconds.
     */
    public static long getMillis() {
        return System.nanoTime() / 1_000_000L;
    }
}

// Stand-in for Fabric API's KeyMappingHelper; no registry serves Fabric API.
package net.fabricmc.fabric.api.client.keymapping.v1;

import net.minecraft.client.KeyMapping;

public final class KeyMappingHelper {

    /**
     * Adds the mapping to the game's list, so that presses of its key reach it.
     */
    public static KeyMapping registerKeyMapping(KeyMapping keyMapping) {
        KeyMapping.ALL.add(keyMapping);
        return keyMapping;
    }
}

// Stand-in for Fabric Loader's ClientModInitializer; no registry serves Fabric Loader.
package net.fabricmc.api;

/**
 * A client entrypoint that fabric.mod.json lists under "client".
 */
@FunctionalInterface
public interface ClientModInitializer {
    void onInitializeClient();
}

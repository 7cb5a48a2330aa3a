// Stand-in for Fabric Loader's ClientModInitializer, written for this project's calls.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}

package com.norsafen.menu.api;

/**
 * API for registering config screens with Norsafen Menu.
 * Compatible with Mod Menu's ModMenuApi interface.
 */
public interface NorsafenMenuApi {
    /**
     * Gets the config screen factory for this mod.
     *
     * @return The factory, or null if no config screen
     */
    ConfigScreenFactory getConfigScreenFactory();
}

package com.norsafen.menu.api;

import net.minecraft.class_437;

/**
 * Factory for creating config screens.
 * Compatible with Mod Menu's ConfigScreenFactory.
 */
@FunctionalInterface
public interface ConfigScreenFactory {
    /**
     * Creates a config screen for the mod.
     *
     * @param parent The parent screen to return to
     * @return The config screen
     */
    class_437 create(class_437 parent);
}

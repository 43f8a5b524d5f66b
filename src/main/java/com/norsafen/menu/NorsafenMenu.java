package com.norsafen.menu;

import com.norsafen.config.annotation.AnnotatedConfigScreen;
import com.norsafen.config.integration.ModMenuConfigFactory;
import com.norsafen.menu.config.MenuConfig;

import net.fabricmc.api.ClientModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Norsafen Menu - Enhanced Mod Menu
 * Fabric client-side main entry point.
 */
public class NorsafenMenu implements ClientModInitializer {
    private static final Logger LOGGER = LoggerFactory.getLogger("norsafen");

    @Override
    public void onInitializeClient() {
        // Load config
        MenuConfig.load();

        // Register with Mod Menu (and other config screen APIs using ModMenuConfigFactory)
        ModMenuConfigFactory.register("norsafen-menu",
                parent -> AnnotatedConfigScreen.create(
                        MenuConfig.class, MenuConfig.get(), parent, MenuConfig::save));

        LOGGER.info("[Norsafen Menu] Client initialized");
    }
}

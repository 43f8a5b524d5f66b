package com.norsafen.menu;

import com.norsafen.config.annotation.AnnotatedConfigScreen;
import com.norsafen.config.integration.ModMenuConfigFactory;
import com.norsafen.menu.config.MenuConfig;
import com.norsafen.menu.screen.ModListScreen;
import com.norsafen.menu.util.ButtonInjector;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.minecraft.class_433;
import net.minecraft.class_442;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Norsafen Menu - Enhanced Mod Menu
 * Fabric client-side main entry point.
 */
public class NorsafenMenu implements ClientModInitializer {
    private static final Logger LOGGER = LoggerFactory.getLogger("norsafen");

    /**
     * MenuConfig.load() must stay first. The factory below calls MenuConfig.get() when the screen
     * opens, and before load() that call returns an unsaved default.
     */
    @Override
    public void onInitializeClient() {
        // Load config
        MenuConfig.load();

        // Register with Mod Menu (and other config screen APIs using ModMenuConfigFactory)
        ModMenuConfigFactory.register("norsafen-menu",
                parent -> AnnotatedConfigScreen.create(
                        MenuConfig.class, MenuConfig.get(), parent, MenuConfig::save));

        // Add the Mods button to the title screen and the pause menu
        ScreenEvents.AFTER_INIT.register((client, screen, width, height) -> {
            // This runs after every screen init, so the button is added again each time one of
            // these screens is rebuilt. Only class_442 and class_433 get it.
            if (screen instanceof class_442 || screen instanceof class_433) {
                // The last argument is true only for class_442. The current screen is passed to
                // ModListScreen.open.
                ButtonInjector.injectModsButton(screen, button -> ModListScreen.open(screen), screen instanceof class_442);
            }
        });

        LOGGER.info("[Norsafen Menu] Client initialized");
    }
}

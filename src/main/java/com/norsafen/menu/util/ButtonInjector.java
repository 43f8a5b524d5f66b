/*
 * Adds one translated "Mods" button to a screen, but does nothing when the mod with id "modmenu"
 * is loaded. In title mode it looks for a button whose label mentions Realms. It then places the
 * new button just below that button, with the same x and width, and pushes lower buttons down.
 * Otherwise, or when no such button exists, it centers a fixed-width button below the lowest
 * existing button. Both paths register the result through Fabric's per-screen button list.
 */
package com.norsafen.menu.util;

import net.fabricmc.fabric.api.client.screen.v1.Screens;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ButtonInjector {

    private static final Logger LOGGER = LoggerFactory.getLogger("norsafen");
    /**
     * Used as the spacing under an anchor button, and added to BUTTON_HEIGHT to give a 24-pixel
     * shift when making room.
     */
    private static final int BUTTON_GAP = 4;
    private static final int BUTTON_WIDTH = 98;
    private static final int BUTTON_HEIGHT = 20;

    /**
     * String.contains is case-sensitive, so both spellings are listed, and any label containing
     * either one counts as a match.
     */
    private static final String[] REALMS_KEYWORDS = { "realms", "Realms" };

    private ButtonInjector() {
    }

    /**
     * Injects a "Mods" button into the given screen.
     *
     * @param screen    The screen to inject into
     * @param onPress   The action to perform when the button is pressed
     * @param titleMode Whether this is for the title screen (enables Realms detection)
     * @return The created button widget, or null if Mod Menu is present
     */
    public static class_4185 injectModsButton(class_437 screen, class_4185.class_4241 onPress, boolean titleMode) {
        // Callers must handle a null result, because no button is created in this case.
        if (isModMenuPresent()) {
            return null;
        }

        if (titleMode) {
            return injectNearRealms(screen, onPress);
        } else {
            return injectAfterLowest(screen, onPress);
        }
    }

    private static class_4185 injectNearRealms(class_437 screen, class_4185.class_4241 onPress) {
        class_4185 realmsButton = null;

        // Children are scanned in list order, so the first matching button becomes the anchor.
        for (class_364 child : screen.method_25396()) {
            if (child instanceof class_4185 btn) {
                String text = btn.method_25369().getString();
                for (String keyword : REALMS_KEYWORDS) {
                    if (text.contains(keyword)) {
                        realmsButton = btn;
                        break;
                    }
                }
                if (realmsButton != null) break;
            }
        }

        int buttonX;
        int buttonY;
        int buttonW = BUTTON_WIDTH;

        if (realmsButton != null) {
            buttonX = realmsButton.method_46426();
            // For example, an anchor at y=100 with height 20 puts the new button at y=124.
            buttonY = realmsButton.method_46427() + realmsButton.method_25364() + BUTTON_GAP;
            buttonW = realmsButton.method_25368();

            // Push every button below the new slot down to make room for it
            int shiftAmount = BUTTON_HEIGHT + BUTTON_GAP;
            for (class_364 child : screen.method_25396()) {
                if (child instanceof class_4185 btn) {
                    // The anchor itself is never moved. Buttons whose top is exactly at the new
                    // slot are moved too, so nothing overlaps it.
                    if (btn != realmsButton && btn.method_46427() >= buttonY) {
                        btn.method_46419(btn.method_46427() + shiftAmount);
                    }
                }
            }
        } else {
            LOGGER.debug("Realms button not found on title screen, falling back to lowest-button strategy");
            // Returning early skips the shared build code below, which needs a Realms anchor.
            return injectAfterLowest(screen, onPress);
        }

        class_4185 button = class_4185.method_46430(
                        class_2561.method_43471("norsafen.menu.button.mods"),
                        onPress)
                .method_46433(buttonX, buttonY)
                .method_46437(buttonW, BUTTON_HEIGHT)
                .method_46431();

        addWidget(screen, button);

        return button;
    }

    private static class_4185 injectAfterLowest(class_437 screen, class_4185.class_4241 onPress) {
        // -1 is a sentinel, so a button whose bottom edge is at 0 still counts as found.
        int lowestBottom = -1;

        for (class_364 child : screen.method_25396()) {
            if (child instanceof class_4185 btn) {
                int btnBottom = btn.method_46427() + btn.method_25364();
                if (btnBottom > lowestBottom) {
                    lowestBottom = btnBottom;
                }
            }
        }

        int screenWidth = screen.field_22789;
        // For example, a screen width of 320 gives x = 160 - 49 = 111.
        int buttonX = (screenWidth / 2) - ((BUTTON_WIDTH) / 2);
        int buttonY;

        if (lowestBottom >= 0) {
            buttonY = lowestBottom + BUTTON_GAP;
        } else {
            // With no buttons, a screen height of 240 gives y = 60 + 48 + 24 = 132.
            buttonY = (screen.field_22790 / 4) + 48 + 24;
            LOGGER.debug("No existing buttons found, using fallback position y={}", buttonY);
        }

        class_4185 button = class_4185.method_46430(
                        class_2561.method_43471("norsafen.menu.button.mods"),
                        onPress)
                .method_46433(buttonX, buttonY)
                .method_46437(BUTTON_WIDTH, BUTTON_HEIGHT)
                .method_46431();

        addWidget(screen, button);

        return button;
    }

    private static void addWidget(class_437 screen, class_4185 button) {
        // Adding to this list makes the button part of the screen's children, so it appears in
        // later scans.
        Screens.getButtons(screen).add(button);
    }

    public static boolean isModMenuPresent() {
        // The check is by mod id, so it depends only on whether a mod with that exact id is
        // loaded.
        return FabricLoader.getInstance().isModLoaded("modmenu");
    }
}

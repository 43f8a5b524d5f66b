/*
 * Checks Norsafen Menu's settings end to end: the defaults file written at start and the two
 * settings changed through its own config screen. It then checks that the settings are saved,
 * reloaded and applied to the list and the logger. It also checks which entrypoint supplies each
 * mod's config screen, how the Gson serializer handles a missing, valid, broken or empty file, and
 * the log level switch. The tests share the game folder created once in TestGame.
 */
package com.norsafen.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norsafen.config.annotation.AnnotatedConfigScreen;
import com.norsafen.config.persistence.GsonConfigSerializer;
import com.norsafen.lib.logging.LogLevelHelper;
import com.norsafen.menu.config.MenuConfig;
import com.norsafen.menu.discovery.ConfigScreenRegistry;
import com.norsafen.menu.screen.ModListScreen;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.entrypoint.EntrypointContainer;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;
import org.slf4j.LoggerFactory;

class SettingsTest extends TestGame {

    @Test
    void startWritesTheConfigFileWithTheDefaults() {
        // Read right after the game starts: both settings are false, in this field order, with
        // two-space indents.
        assertEquals("{\n  \"showBuiltinMods\": false,\n  \"debugLogging\": false\n}", configAtStart);
    }

    @Test
    void ownConfigScreenSavesBothSettingsAndTheyStayAfterARestart() throws Exception {
        try {
            click("Mods");
            // Opens Norsafen Menu's own config screen through its gear. Built-in mods are on its
            // first tab and debug logging is on the Advanced tab.
            Main.command("click 150 " + (find("Norsafen Menu")[1] + 3));
            click("Show built-in mods: OFF");
            click("Advanced");
            click("Debug logging: OFF");
            click("Done");
            assertInstanceOf(ModListScreen.class, screen());
            // With built-ins shown, seven mods are listed, so the list is scrolled down until
            // Minecraft and Java are drawn.
            Main.command("scroll 80 100 -10");
            assertTrue(texts().containsAll(List.of("Minecraft", "Java")));
            assertTrue(LoggerFactory.getLogger("norsafen").isDebugEnabled());
            String saved = Files.readString(dir.resolve("config/norsafen-menu.json"));
            assertTrue(saved.contains("\"showBuiltinMods\": true") && saved.contains("\"debugLogging\": true"), saved);

            // Re-reads the saved file as a restart would.
            MenuConfig.load();
            assertTrue(MenuConfig.get().isShowBuiltinMods() && MenuConfig.get().isDebugLogging());
        } finally {
            MenuConfig.get().setShowBuiltinMods(false);
            MenuConfig.get().setDebugLogging(false);
            MenuConfig.save();
        }
        assertFalse(LoggerFactory.getLogger("norsafen").isDebugEnabled());
    }

    @Test
    void eachModGetsItsConfigScreenWithTheNorsafenMenuEntrypointFirst() {
        // alpha-tools has only a norsafen-menu entrypoint and zeta only a modmenu one. both has
        // the two, and norsafen-menu wins. A null parent is enough because ConfigScreen only
        // stores it.
        assertEquals("norsafen-menu", ((ConfigScreen) ConfigScreenRegistry.getFactory("alpha-tools").create(null)).api);
        assertEquals("modmenu", ((ConfigScreen) ConfigScreenRegistry.getFactory("zeta").create(null)).api);
        assertEquals("norsafen-menu", ((ConfigScreen) ConfigScreenRegistry.getFactory("both").create(null)).api);
        assertInstanceOf(AnnotatedConfigScreen.class, ConfigScreenRegistry.getFactory("norsafen-menu").create(null));
        assertFalse(ConfigScreenRegistry.hasConfigScreen("fabric-api"));
    }

    @Test
    void modMenuFindsTheOwnConfigScreenThroughTheModmenuEntrypoint() {
        // Picks, among all modmenu entrypoints, the one that the norsafen-menu mod provides.
        EntrypointContainer<ModMenuApi> entrypoint = FabricLoader.getInstance().getEntrypointContainers("modmenu", ModMenuApi.class)
                .stream().filter(e -> e.getProvider().getMetadata().getId().equals("norsafen-menu")).findFirst().orElseThrow();
        assertInstanceOf(AnnotatedConfigScreen.class,
                entrypoint.getEntrypoint().getProvidedConfigScreenFactories().get("norsafen-menu").create(null));
    }

    @Test
    void serializerWritesDefaultsForAMissingFileAndFallsBackOnABrokenOne() throws Exception {
        // The defaults turn debugLogging on, so a fallback to defaults can be told apart from
        // MenuConfig's own false.
        GsonConfigSerializer<MenuConfig> serializer = new GsonConfigSerializer<>("serializer-test", MenuConfig.class, () -> {
            MenuConfig defaults = new MenuConfig();
            defaults.setDebugLogging(true);
            return defaults;
        });
        Path file = dir.resolve("config/serializer-test.json");
        // No file exists yet, so load returns the defaults and writes them out.
        assertTrue(serializer.load().isDebugLogging());
        assertTrue(Files.readString(file).contains("\"debugLogging\": true"));

        Files.writeString(file, "{\"debugLogging\": false}");
        assertFalse(serializer.load().isDebugLogging());
        // Truncated JSON and an empty file both fall back to the defaults (true) rather than to
        // what the file last held.
        Files.writeString(file, "{\"debugLogging\": ");
        assertTrue(serializer.load().isDebugLogging());
        Files.writeString(file, "");
        assertTrue(serializer.load().isDebugLogging());
    }

    @Test
    void debugSwitchMovesTheNorsafenLoggerBetweenDebugAndInfo() {
        LogLevelHelper.setDebugEnabled(true);
        assertTrue(LoggerFactory.getLogger("norsafen").isDebugEnabled());
        // Switching off moves the logger to INFO, so DEBUG is off while INFO still logs.
        LogLevelHelper.setDebugEnabled(false);
        assertFalse(LoggerFactory.getLogger("norsafen").isDebugEnabled());
        assertTrue(LoggerFactory.getLogger("norsafen").isInfoEnabled());
    }
}

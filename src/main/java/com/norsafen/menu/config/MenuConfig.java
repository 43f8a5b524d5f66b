/*
 * Holds the menu's two user settings in one static MenuConfig instance that is read from and
 * written to disk through a GsonConfigSerializer. load() must run first: it builds the serializer,
 * replaces the instance and pushes the debugLogging flag into LogLevelHelper. save() writes the
 * same instance back and pushes the flag again. get() hands that instance to callers such as the
 * generated config screen.
 */
package com.norsafen.menu.config;

import com.norsafen.config.annotation.DefaultValue;
import com.norsafen.config.annotation.Hidden;
import com.norsafen.config.annotation.Section;
import com.norsafen.config.annotation.StarConfig;
import com.norsafen.config.annotation.Tab;
import com.norsafen.config.persistence.GsonConfigSerializer;
import com.norsafen.lib.logging.LogLevelHelper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Configuration for Norsafen Menu.
 */
@StarConfig(modId = "norsafen-menu")
public class MenuConfig {

    @Hidden
    private static final Logger LOGGER = LoggerFactory.getLogger("norsafen");

    @Hidden
    private static final String MOD_ID = "norsafen-menu";

    @Hidden
    private static MenuConfig instance;

    @Hidden
    private static GsonConfigSerializer<MenuConfig> serializer;

    // ===== MOD LIST SETTINGS =====

    @Tab(id = "general", icon = "minecraft:book")
    @Section("modList")
    @DefaultValue("false")
    private boolean showBuiltinMods = false;

    // ===== DEVELOPER SETTINGS =====

    @Tab(id = "advanced", icon = "minecraft:command_block")
    @Section("logging")
    @DefaultValue("false")
    private boolean debugLogging = false;

    /**
     * Loads the configuration from disk.
     */
    public static void load() {
        // A new serializer and instance are created on every call, so calling load() again drops
        // any unsaved edits made to the previous instance.
        serializer = new GsonConfigSerializer<>(MOD_ID, MenuConfig.class, MenuConfig::new);
        instance = serializer.load();

        // The debug flag is applied as soon as the config is read, so the log level matches the
        // saved setting from startup onward.
        LogLevelHelper.setDebugEnabled(instance.debugLogging);

        LOGGER.info("[{}] Config loaded: showBuiltinMods={}", MOD_ID, instance.showBuiltinMods);
    }

    /**
     * Saves the configuration to disk.
     */
    public static void save() {
        // Both fields are set only by load(), so before load() has run this method does nothing.
        if (serializer != null && instance != null) {
            serializer.save(instance);
            // The flag is applied again after writing, so a debugLogging change made in the config
            // screen takes effect once it is saved.
            LogLevelHelper.setDebugEnabled(instance.debugLogging);
        }
    }

    /**
     * Returns the current config instance.
     */
    public static MenuConfig get() {
        // Before load(), each call returns a separate default object, so changes made to it are
        // never saved and two calls return different objects.
        if (instance == null) {
            return new MenuConfig();
        }
        return instance;
    }

    /**
     * Whether to show built-in mods (Minecraft, Java, etc.)
     * in the mod list. These are hidden by default.
     */
    public boolean isShowBuiltinMods() {
        return showBuiltinMods;
    }

    public boolean isDebugLogging() {
        return debugLogging;
    }

    public void setShowBuiltinMods(boolean showBuiltinMods) {
        this.showBuiltinMods = showBuiltinMods;
    }

    public void setDebugLogging(boolean debugLogging) {
        this.debugLogging = debugLogging;
    }
}

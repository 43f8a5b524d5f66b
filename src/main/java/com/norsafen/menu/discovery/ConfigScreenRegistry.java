package com.norsafen.menu.discovery;

import com.norsafen.config.integration.ModMenuConfigFactory;
import com.norsafen.menu.api.ConfigScreenFactory;
import com.norsafen.menu.api.NorsafenMenuApi;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.fabricmc.loader.api.entrypoint.EntrypointContainer;
import net.minecraft.class_437;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Discovers and manages config screen factories from mods.
 * Supports both Norsafen Menu API and Mod Menu API for compatibility.
 */
public final class ConfigScreenRegistry {
    private static final Logger LOGGER = LoggerFactory.getLogger("norsafen");
    private static final String NORSAFEN_MENU_ENTRYPOINT = "norsafen-menu";
    private static final String MODMENU_ENTRYPOINT = "modmenu";

    /**
     * This is null until the first lookup. ensureInitialized() fills it lazily, and reset() sets
     * it back to null.
     */
    private static Map<String, ConfigScreenFactory> factories;

    private ConfigScreenRegistry() {
    }

    /**
     * Gets the config screen factory for a mod.
     *
     * @param modId The mod ID
     * @return The factory, or null if no config screen
     */
    public static ConfigScreenFactory getFactory(String modId) {
        ensureInitialized();
        return factories.get(modId);
    }

    /**
     * Checks if a mod has a config screen.
     *
     * @param modId The mod ID
     * @return true if the mod has a config screen
     */
    public static boolean hasConfigScreen(String modId) {
        ensureInitialized();
        return factories.containsKey(modId);
    }

    /**
     * Resets the registry so factories are discovered again on next access.
     */
    public static void reset() {
        factories = null;
    }

    private static void ensureInitialized() {
        // Discovery order sets precedence, because each step skips ids already present. For one
        // mod, a norsafen-menu entrypoint beats a modmenu entrypoint, which beats
        // ModMenuConfigFactory.
        if (factories == null) {
            factories = new HashMap<>();
            discoverNorsafenMenuEntrypoints();
            discoverModMenuEntrypoints();
            // ModMenuConfigFactory is read only here, so factories registered after the first
            // lookup stay unseen until reset().
            discoverModMenuConfigFactories();
            LOGGER.info("[norsafen-menu] ConfigScreenRegistry initialized with {} factories: {}",
                factories.size(), factories.keySet());
        }
    }

    /**
     * Discover factories registered via the Norsafen Menu API entrypoint.
     */
    private static void discoverNorsafenMenuEntrypoints() {
        try {
            List<EntrypointContainer<NorsafenMenuApi>> entrypoints =
                FabricLoader.getInstance().getEntrypointContainers(NORSAFEN_MENU_ENTRYPOINT, NorsafenMenuApi.class);

            for (EntrypointContainer<NorsafenMenuApi> container : entrypoints) {
                String modId = container.getProvider().getMetadata().getId();
                // Catching per entrypoint keeps one failing mod from stopping discovery for the
                // others.
                try {
                    NorsafenMenuApi api = container.getEntrypoint();
                    ConfigScreenFactory factory = api.getConfigScreenFactory();
                    // When a mod declares several entrypoints, only its first non-null factory is
                    // kept.
                    if (factory != null && !factories.containsKey(modId)) {
                        factories.put(modId, factory);
                        LOGGER.debug("Discovered norsafen-menu config factory for: {}", modId);
                    }
                } catch (Exception e) {
                    LOGGER.warn("Failed to load norsafen-menu entrypoint for {}: {}", modId, e.getMessage());
                }
            }
        } catch (Exception e) {
            // An error from the loader call itself skips this whole step and is logged only at
            // debug level.
            LOGGER.debug("No norsafen-menu entrypoints found: {}", e.getMessage());
        }
    }

    /**
     * Discover factories registered via the Mod Menu API entrypoint using reflection.
     * We use reflection here because Mod Menu is an optional dependency.
     */
    @SuppressWarnings("unchecked")
    private static void discoverModMenuEntrypoints() {
        // Mod Menu classes are looked up by name so this code compiles and runs without that mod.
        // When it is absent, Class.forName throws ClassNotFoundException and the step is skipped.
        try {
            // Check if Mod Menu API is available
            Class<?> modMenuApiClass = Class.forName("com.terraformersmc.modmenu.api.ModMenuApi");
            Class<?> configFactoryClass = Class.forName("com.terraformersmc.modmenu.api.ConfigScreenFactory");

            // Get all entrypoints of type ModMenuApi
            List<EntrypointContainer<Object>> entrypoints =
                FabricLoader.getInstance().getEntrypointContainers(MODMENU_ENTRYPOINT, (Class<Object>) modMenuApiClass);

            for (EntrypointContainer<Object> container : entrypoints) {
                String modId = container.getProvider().getMetadata().getId();
                if (factories.containsKey(modId)) {
                    continue; // Already registered by norsafen-menu
                }

                try {
                    Object api = container.getEntrypoint();

                    // Call getModConfigScreenFactory() via reflection
                    Method getFactoryMethod = modMenuApiClass.getMethod("getModConfigScreenFactory");
                    // Invoking the interface Method dispatches to the mod's own implementation.
                    Object modMenuFactory = getFactoryMethod.invoke(api);

                    if (modMenuFactory != null) {
                        // Get the create method from the Mod Menu factory
                        Method createMethod = configFactoryClass.getMethod("create", class_437.class);

                        // Wrap it in our ConfigScreenFactory
                        ConfigScreenFactory wrapped = parent -> {
                            try {
                                // A failure while building the screen is logged and turned into
                                // null, so callers must check the result for null.
                                return (class_437) createMethod.invoke(modMenuFactory, parent);
                            } catch (Exception e) {
                                LOGGER.warn("Failed to create config screen for {}: {}", modId, e.getMessage());
                                return null;
                            }
                        };

                        factories.put(modId, wrapped);
                        LOGGER.debug("Discovered modmenu config factory for: {}", modId);
                    }
                } catch (Exception e) {
                    LOGGER.debug("Failed to load modmenu entrypoint for {}: {}", modId, e.getMessage());
                }
            }
        } catch (ClassNotFoundException e) {
            LOGGER.debug("Mod Menu not present, skipping modmenu entrypoint discovery");
        } catch (Exception e) {
            LOGGER.warn("Error discovering modmenu entrypoints: {}", e.getMessage());
        }
    }

    /**
     * Discover mods that use ModMenuConfigFactory.register() for self-registration
     * without entrypoints.
     */
    private static void discoverModMenuConfigFactories() {
        for (ModContainer mod : FabricLoader.getInstance().getAllMods()) {
            String modId = mod.getMetadata().getId();

            // Skip if already discovered via entrypoints
            if (factories.containsKey(modId)) {
                continue;
            }

            // Check if the mod has a registered factory via ModMenuConfigFactory
            Function<class_437, class_437> factory = ModMenuConfigFactory.getFactory(modId);
            if (factory != null) {
                // factory::apply adapts the Function to ConfigScreenFactory.
                factories.put(modId, factory::apply);
                LOGGER.debug("Discovered ModMenuConfigFactory for: {}", modId);
            }
        }
    }
}

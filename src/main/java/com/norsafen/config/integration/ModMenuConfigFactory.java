package com.norsafen.config.integration;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.class_437;

/**
 * The config screen factories that mods register by id, read by Norsafen Menu and handed to Mod Menu.
 */
public final class ModMenuConfigFactory {
    static final Map<String, Function<class_437, class_437>> FACTORIES = new LinkedHashMap<>();

    private ModMenuConfigFactory() {
    }

    /**
     * Registers the factory of a mod's config screen, given its parent screen.
     */
    public static void register(String modId, Function<class_437, class_437> factory) {
        FACTORIES.put(modId, factory);
    }

    /**
     * Returns the mod's registered factory, or null when it has none.
     */
    public static Function<class_437, class_437> getFactory(String modId) {
        return FACTORIES.get(modId);
    }
}

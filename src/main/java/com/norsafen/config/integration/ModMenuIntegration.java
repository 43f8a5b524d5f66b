package com.norsafen.config.integration;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Mod Menu's entrypoint: hands Mod Menu every factory registered with {@link ModMenuConfigFactory}.
 * A class of its own, so that ModMenuConfigFactory still loads when Mod Menu is absent.
 */
public class ModMenuIntegration implements ModMenuApi {

    @Override
    public Map<String, ConfigScreenFactory<?>> getProvidedConfigScreenFactories() {
        Map<String, ConfigScreenFactory<?>> factories = new LinkedHashMap<>();
        ModMenuConfigFactory.FACTORIES.forEach((modId, factory) -> factories.put(modId, factory::apply));
        return factories;
    }
}

// Stand-in for Mod Menu's ModMenuApi: the "modmenu" entrypoint through which a mod hands Mod Menu its config screens.
package com.terraformersmc.modmenu.api;

import java.util.Map;

public interface ModMenuApi {
    default ConfigScreenFactory<?> getModConfigScreenFactory() {
        return null;
    }

    default Map<String, ConfigScreenFactory<?>> getProvidedConfigScreenFactories() {
        return Map.of();
    }
}

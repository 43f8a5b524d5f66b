package com.norsafen.menu.data;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.fabricmc.loader.api.metadata.ContactInformation;
import net.fabricmc.loader.api.metadata.ModMetadata;
import net.fabricmc.loader.api.metadata.Person;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provides loaded mod information from Fabric Loader.
 */
public final class ModInfoProvider {
    private static final Logger LOGGER = LoggerFactory.getLogger("norsafen");

    // System entries hidden when showBuiltinMods is false
    private static final Set<String> ALWAYS_HIDDEN_IDS = Set.of(
            "minecraft",
            "java"
    );

    // Prefixes of internal Fabric mods, always hidden (except Fabric API itself)
    private static final String[] HIDDEN_PREFIXES = {
            "fabric-",
            "fabricloader",
    };

    private ModInfoProvider() {
    }

    /**
     * Loads all mods from Fabric Loader, filtered based on config.
     * Uses default config (builtin mods hidden).
     *
     * @return A sorted list of ModInfo objects
     */
    public static List<ModInfo> loadAllMods() {
        // This always passes false, so builtin and system entries are excluded whatever MenuConfig
        // holds.
        return loadAllMods(false);
    }

    /**
     * Loads all mods from Fabric Loader, filtered based on the showBuiltinMods setting.
     *
     * @param showBuiltinMods whether to include Minecraft, Java and other builtin mods
     * @return A sorted list of ModInfo objects
     */
    public static List<ModInfo> loadAllMods(boolean showBuiltinMods) {
        List<ModInfo> mods = new ArrayList<>();

        for (ModContainer container : FabricLoader.getInstance().getAllMods()) {
            ModMetadata meta = container.getMetadata();
            String id = meta.getId();

            if (isHiddenMod(id, meta, showBuiltinMods)) {
                continue;
            }

            mods.add(fromMetadata(meta, container));
        }

        // Sort alphabetically by name (case-insensitive)
        mods.sort(Comparator.comparing(m -> m.getName().toLowerCase()));

        // The sort above is stable: mods whose names match after lowercasing keep the order
        // FabricLoader returned them in.
        LOGGER.debug("[norsafen-menu] Loaded {} mods for mod list (showBuiltin={})", mods.size(), showBuiltinMods);
        return mods;
    }

    /**
     * Determines whether a mod should be hidden from the mod list.
     * Built-in mods (type: "builtin") are hidden unless showBuiltinMods is enabled.
     */
    private static boolean isHiddenMod(String modId, ModMetadata meta, boolean showBuiltinMods) {
        // The id set and the builtin type apply only when showBuiltinMods is false. The prefix
        // rule below applies in both cases, and fabric-api is exempt only from the prefixes, so a
        // builtin type still hides it first.
        if (!showBuiltinMods) {
            // Hide system entries
            if (ALWAYS_HIDDEN_IDS.contains(modId)) {
                return true;
            }

            // Hide mods with "type": "builtin" in their fabric.mod.json
            String type = meta.getType();
            if ("builtin".equals(type)) {
                return true;
            }
        }

        // Fabric API is exempt from the prefix rules
        if (modId.equals("fabric-api")) {
            return false;
        }

        // Hide internal fabric mods from the list
        for (String prefix : HIDDEN_PREFIXES) {
            // Prefixes match the start of the id, so "fabric-foo" and "fabricloader" are hidden
            // while plain "fabric" is not.
            if (modId.startsWith(prefix)) {
                return true;
            }
        }

        return false;
    }

    private static ModInfo fromMetadata(ModMetadata meta, ModContainer container) {
        String id = meta.getId();
        String name = meta.getName();
        String version = meta.getVersion().getFriendlyString();
        String description = meta.getDescription();

        List<String> authors = meta.getAuthors().stream()
                .map(Person::getName)
                .collect(Collectors.toList());

        // Only the first license is kept. With none listed, the field is an empty string rather
        // than null.
        String license = meta.getLicense().stream()
                .findFirst()
                .orElse("");

        // Get icon path
        Optional<Path> iconPath = meta.getIconPath(64)
                .flatMap(iconPathStr -> container.findPath(iconPathStr));

        // Get contact information
        ContactInformation contact = meta.getContact();
        // The icon lookup above is empty when the metadata names no icon or the container has no
        // file at that path. Missing contact keys likewise stay empty Optionals.
        Optional<String> homepage = contact.get("homepage");
        Optional<String> sources = contact.get("sources");
        Optional<String> issues = contact.get("issues");

        return new ModInfo(id, name, version, description, authors, license, iconPath,
                homepage, sources, issues);
    }
}

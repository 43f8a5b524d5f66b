/*
 * Keeps one config object in a JSON file named after the mod id in the Fabric config directory,
 * with the path fixed at construction. load prefers the file and falls back to the defaults
 * supplier; save overwrites the file, creating the directory first if needed. I/O and parse
 * failures are logged rather than thrown.
 */
package com.norsafen.config.persistence;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Supplier;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reads and writes a config object as pretty-printed JSON in {@code <config dir>/<modId>.json}.
 */
public class GsonConfigSerializer<T> {
    private static final Logger LOGGER = LoggerFactory.getLogger("norsafen");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private final Path file;
    private final Class<T> type;
    private final Supplier<T> defaults;

    public GsonConfigSerializer(String modId, Class<T> type, Supplier<T> defaults) {
        this.file = FabricLoader.getInstance().getConfigDir().resolve(modId + ".json");
        this.type = type;
        this.defaults = defaults;
    }

    /**
     * Loads the config. A missing file gives the defaults and writes them; an unreadable one gives the defaults.
     */
    public T load() {
        // A missing file is filled with the defaults, so later loads read them back from disk.
        if (Files.notExists(file)) {
            T config = defaults.get();
            save(config);
            return config;
        }
        try (Reader reader = Files.newBufferedReader(file)) {
            T config = GSON.fromJson(reader, type);
            // Gson returns null for an empty file, so this sends that case down the same fallback
            // path as malformed JSON.
            if (config == null) {
                throw new JsonParseException("the file is empty");
            }
            return config;
        } catch (IOException | JsonParseException e) {
            LOGGER.warn("Could not read {}, using the defaults: {}", file, e.getMessage());
            // The unreadable file is left as it is; it is replaced only when save next runs.
            return defaults.get();
        }
    }

    /**
     * Writes the config to its file.
     */
    public void save(T config) {
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(config));
        } catch (IOException e) {
            LOGGER.error("Could not write {}: {}", file, e.getMessage());
        }
    }
}

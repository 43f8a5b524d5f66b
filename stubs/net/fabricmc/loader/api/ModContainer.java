// Stand-in for Fabric Loader's ModContainer: a loaded mod's fabric.mod.json and the folder or jar it lies in.
package net.fabricmc.loader.api;

import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;

import net.fabricmc.loader.api.metadata.ModMetadata;

public class ModContainer {
    final JsonObject json;
    private final ModMetadata metadata;
    private final Path root;

    ModContainer(JsonObject json, String type, Path root) {
        this.json = json;
        this.metadata = new ModMetadata(json, type);
        this.root = root;
    }

    public ModMetadata getMetadata() {
        return metadata;
    }

    public Optional<Path> findPath(String file) {
        return Optional.ofNullable(root).map(r -> r.resolve(file)).filter(Files::exists);
    }
}

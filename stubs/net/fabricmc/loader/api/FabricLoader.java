// Stand-in for Fabric Loader: loads this project's fabric.mod.json from the class path and each mod in <game dir>/mods.
package net.fabricmc.loader.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import net.fabricmc.loader.api.entrypoint.EntrypointContainer;

public final class FabricLoader {
    private static FabricLoader instance;

    private final Path gameDir;
    private final List<ModContainer> mods = new ArrayList<>();
    private ClassLoader classLoader;

    private FabricLoader(Path gameDir) {
        this.gameDir = gameDir;
    }

    public static FabricLoader getInstance() {
        // Gives null until load has run, whereas Fabric Loader sets its instance up before any mod
        // code runs.
        return instance;
    }

    /** Stand-in only: what the game's start does, finding the mods of the given game folder. */
    public static void load(Path gameDir) throws Exception {
        FabricLoader loader = new FabricLoader(gameDir);
        // These versions are fixed here; Fabric Loader reports those of the running game, Java and
        // itself.
        loader.builtin("minecraft", "Minecraft", "1.20.1");
        loader.builtin("java", "Java", System.getProperty("java.version"));
        loader.builtin("fabricloader", "Fabric Loader", "0.14.21");
        for (URL url : Collections.list(FabricLoader.class.getClassLoader().getResources("fabric.mod.json"))) {
            loader.add(Path.of(url.toURI()).getParent());
        }
        List<URL> urls = new ArrayList<>();
        Path modsDir = gameDir.resolve("mods");
        try (Stream<Path> files = Files.exists(modsDir) ? Files.list(modsDir).sorted() : Stream.empty()) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path root = file.toString().endsWith(".jar") ? FileSystems.newFileSystem(file).getPath("/") : file;
                if (Files.exists(root.resolve("fabric.mod.json"))) {
                    loader.add(root);
                    urls.add(file.toUri().toURL());
                }
            }
        }
        loader.classLoader = new URLClassLoader(urls.toArray(URL[]::new), FabricLoader.class.getClassLoader());
        instance = loader;
    }

    private void builtin(String id, String name, String version) {
        JsonObject json = new JsonObject();
        json.addProperty("id", id);
        json.addProperty("name", name);
        json.addProperty("version", version);
        mods.add(new ModContainer(json, "builtin", null));
    }

    private void add(Path root) throws IOException {
        JsonObject json = JsonParser.parseString(Files.readString(root.resolve("fabric.mod.json"))).getAsJsonObject();
        mods.add(new ModContainer(json, "fabric", root));
    }

    public Collection<ModContainer> getAllMods() {
        return Collections.unmodifiableList(mods);
    }

    public boolean isModLoaded(String id) {
        return mods.stream().anyMatch(mod -> mod.getMetadata().getId().equals(id));
    }

    public Path getConfigDir() {
        return gameDir.resolve("config");
    }

    public <T> List<EntrypointContainer<T>> getEntrypointContainers(String key, Class<T> type) {
        List<EntrypointContainer<T>> containers = new ArrayList<>();
        for (ModContainer mod : mods) {
            JsonObject entrypoints = mod.json.getAsJsonObject("entrypoints");
            for (JsonElement name : entrypoints != null && entrypoints.has(key) ? entrypoints.getAsJsonArray(key) : new JsonArray()) {
                containers.add(new EntrypointContainer<>(() -> create(name.getAsString(), type), mod));
            }
        }
        return containers;
    }

    private <T> T create(String className, Class<T> type) {
        try {
            // Only class names are accepted here; Fabric Loader's default adapter also takes
            // Class::member entries naming a static field or method.
            return type.cast(Class.forName(className, true, classLoader).getConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create entrypoint " + className, e);
        }
    }
}

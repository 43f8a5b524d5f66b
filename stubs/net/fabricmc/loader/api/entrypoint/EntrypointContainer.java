// Stand-in for Fabric Loader's EntrypointContainer: an entrypoint, made when asked for, and the mod that provides it.
package net.fabricmc.loader.api.entrypoint;

import java.util.function.Supplier;

import net.fabricmc.loader.api.ModContainer;

public final class EntrypointContainer<T> {
    private final Supplier<T> entrypoint;
    private final ModContainer provider;

    public EntrypointContainer(Supplier<T> entrypoint, ModContainer provider) {
        this.entrypoint = entrypoint;
        this.provider = provider;
    }

    public T getEntrypoint() {
        return entrypoint.get();
    }

    public ModContainer getProvider() {
        return provider;
    }
}

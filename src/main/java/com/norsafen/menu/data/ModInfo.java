/*
 * Holds, for one loaded mod, the details a mod list shows, set once through the constructor and
 * read back by getters. The icon path and the homepage, sources and issues links are Optional, so
 * a missing one is an empty value rather than null.
 */
package com.norsafen.menu.data;

import java.nio.file.Path;
import java.util.List;
import java.util.Optional;

/**
 * What the mod list shows of one loaded mod.
 */
public final class ModInfo {
    private final String id;
    private final String name;
    private final String version;
    private final String description;
    /**
     * Kept as a list and joined only when asked for, by getAuthorString.
     */
    private final List<String> authors;
    private final String license;
    private final Optional<Path> iconPath;
    private final Optional<String> homepage;
    private final Optional<String> sources;
    private final Optional<String> issues;

    public ModInfo(String id, String name, String version, String description, List<String> authors,
                   String license, Optional<Path> iconPath, Optional<String> homepage,
                   Optional<String> sources, Optional<String> issues) {
        this.id = id;
        this.name = name;
        this.version = version;
        this.description = description;
        this.authors = authors;
        this.license = license;
        this.iconPath = iconPath;
        this.homepage = homepage;
        this.sources = sources;
        this.issues = issues;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns the authors' names joined with commas, as in "v1.0 by A, B".
     */
    public String getAuthorString() {
        // Authors ["A", "B"] give "A, B", a single author gives the name alone and an empty list
        // gives an empty string.
        return String.join(", ", authors);
    }

    public String getLicense() {
        return license;
    }

    public Optional<Path> getIconPath() {
        return iconPath;
    }

    public Optional<String> getHomepage() {
        return homepage;
    }

    public Optional<String> getSources() {
        return sources;
    }

    public Optional<String> getIssues() {
        return issues;
    }
}

// Stand-in for Fabric Loader's Person: an author's name.
package net.fabricmc.loader.api.metadata;

public interface Person {
    String getName();
}

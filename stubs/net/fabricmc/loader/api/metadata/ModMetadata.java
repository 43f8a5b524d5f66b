// Stand-in for Fabric Loader's ModMetadata: read from a mod's fabric.mod.json.
package net.fabricmc.loader.api.metadata;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.stream.StreamSupport;

public class ModMetadata {
    private final JsonObject json;
    private final String type;

    public ModMetadata(JsonObject json, String type) {
        this.json = json;
        this.type = type;
    }

    private Optional<String> string(String key) {
        return Optional.ofNullable(json.get(key)).map(JsonElement::getAsString);
    }

    private List<String> strings(String key) {
        JsonElement element = json.get(key);
        if (element == null) {
            return List.of();
        }
        Iterable<JsonElement> items = element.isJsonArray() ? element.getAsJsonArray() : List.of(element);
        return StreamSupport.stream(items.spliterator(), false).map(JsonElement::getAsString).toList();
    }

    public String getId() {
        return json.get("id").getAsString();
    }

    public String getName() {
        return string("name").orElse(getId());
    }

    public Version getVersion() {
        String version = json.get("version").getAsString();
        return () -> version;
    }

    public String getDescription() {
        return string("description").orElse("");
    }

    public Collection<Person> getAuthors() {
        return strings("authors").stream().map(name -> (Person) () -> name).toList();
    }

    public Collection<String> getLicense() {
        return strings("license");
    }

    /**
     * The size argument is ignored and icon must be a plain string here; Fabric Loader also
     * accepts a map from sizes to paths and picks one for the size.
     */
    public Optional<String> getIconPath(int size) {
        return string("icon");
    }

    public ContactInformation getContact() {
        JsonObject contact = json.has("contact") ? json.getAsJsonObject("contact") : new JsonObject();
        return key -> Optional.ofNullable(contact.get(key)).map(JsonElement::getAsString);
    }

    public String getType() {
        return type;
    }
}

// Stand-in for Minecraft 1.20.1's Text (class_2561): a literal, or a translation key resolved from the loaded en_us.json files.
package net.minecraft;

import java.util.Arrays;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;

public class class_2561 {
    /** The game's language: every key of the loaded mods' assets/NAMESPACE/lang/en_us.json, filled by the launcher. */
    public static final Map<String, String> LANGUAGE = new HashMap<>();

    private final String key;
    private final Object[] args;

    private class_2561(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public static class_2561 method_43470(String literal) {
        return new class_2561(literal, null);
    }

    public static class_2561 method_43471(String key) {
        return new class_2561(key, new Object[0]);
    }

    public static class_2561 method_43469(String key, Object... args) {
        return new class_2561(key, args);
    }

    public String getString() {
        if (args == null) {
            return key;
        }
        String template = LANGUAGE.getOrDefault(key, key);
        Object[] values = Arrays.stream(args).map(a -> a instanceof class_2561 text ? text.getString() : a).toArray();
        try {
            return String.format(template, values);
        } catch (IllegalFormatException e) {
            return template;
        }
    }
}

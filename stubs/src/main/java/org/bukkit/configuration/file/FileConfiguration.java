/*
 * Stand-in for the game server's API (org.bukkit.configuration.file.FileConfiguration): a plug-in's config.yml,
 * read and written with SnakeYAML, with the config.yml bundled in the plug-in as defaults.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private final Map<String, Object> values;
    private final Map<String, Object> defaults;
    private boolean copyDefaults;

    /** Reads the file, when there is one, over the defaults bundled at the given address, when there are any. */
    public FileConfiguration(File file, URL defaultsResource) throws IOException {
        values = file.exists() ? read(Files.newInputStream(file.toPath())) : new LinkedHashMap<>();
        defaults = defaultsResource == null ? new LinkedHashMap<>() : read(defaultsResource.openStream());
    }

    private static Map<String, Object> read(InputStream in) throws IOException {
        try (in) {
            Map<String, Object> map = new Yaml().load(in);
            return map == null ? new LinkedHashMap<>() : map;
        }
    }

    public FileConfiguration options() {
        return this;
    }

    /** When on, saving writes the default values for every key the config lacks. */
    public FileConfiguration copyDefaults(boolean value) {
        copyDefaults = value;
        return this;
    }

    /** The value at a dotted path, else the default there, else null. */
    public Object get(String path) {
        Object value = find(values, path);
        return value != null ? value : find(defaults, path);
    }

    private static Object find(Map<String, Object> root, String path) {
        Object value = root;
        for (String key : path.split("\\.")) {
            if (!(value instanceof Map<?, ?> section)) {
                return null;
            }
            value = section.get(key);
        }
        return value;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public boolean getBoolean(String path) {
        return get(path) instanceof Boolean value && value;
    }

    public int getInt(String path) {
        return get(path) instanceof Number value ? value.intValue() : 0;
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        if (get(path) instanceof List<?> values) {
            // Every entry becomes text here, a null as "null" and a map as its printed form,
            // unlike Bukkit, which keeps only strings and wrapped primitives.
            values.forEach(value -> list.add(String.valueOf(value)));
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> section = values;
        for (int i = 0; i < keys.length - 1; i++) {
            if (!(section.get(keys[i]) instanceof Map)) {
                section.put(keys[i], new LinkedHashMap<String, Object>());
            }
            section = (Map<String, Object>) section.get(keys[i]);
        }
        if (value == null) {
            section.remove(keys[keys.length - 1]);
        } else {
            section.put(keys[keys.length - 1], value);
        }
    }

    public void save(File file) throws IOException {
        if (copyDefaults) {
            copyMissing(defaults, values);
        }
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), new Yaml(options).dump(values), StandardCharsets.UTF_8);
    }

    @SuppressWarnings("unchecked")
    private static void copyMissing(Map<String, Object> from, Map<String, Object> into) {
        from.forEach((key, value) -> {
            if (value instanceof Map && into.get(key) == null) {
                into.put(key, new LinkedHashMap<String, Object>());
            }
            if (value instanceof Map && into.get(key) instanceof Map) {
                copyMissing((Map<String, Object>) value, (Map<String, Object>) into.get(key));
            } else {
                into.putIfAbsent(key, value);
            }
        });
    }
}

// Stand-in for the Bukkit API (no registry serves it here): the members the plug-in calls.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** Paths are keys joined by dots; nested maps become sections. */
public class MemorySection implements ConfigurationSection {
    private final Map<String, Object> map = new LinkedHashMap<>();

    protected MemorySection() {}

    /** Only the direct children: deep listing is not needed by the plug-in. */
    @Override
    public Set<String> getKeys(boolean deep) { return new LinkedHashSet<>(map.keySet()); }

    @Override
    public Object get(String path) {
        int dot = path.indexOf('.');
        // A missing path gives null here; Bukkit first falls back to the configured default
        // values, which this stub lacks.
        if (dot < 0) return map.get(path);
        return map.get(path.substring(0, dot)) instanceof MemorySection s ? s.get(path.substring(dot + 1)) : null;
    }

    @Override
    public void set(String path, Object value) {
        int dot = path.indexOf('.');
        if (dot >= 0) {
            // A missing parent section is created even when the value is null, so setting "a.b" to
            // null leaves an empty section a; Bukkit returns early instead.
            MemorySection child = map.get(path.substring(0, dot)) instanceof MemorySection s ? s : new MemorySection();
            map.put(path.substring(0, dot), child);
            child.set(path.substring(dot + 1), value);
        } else if (value instanceof Map<?, ?> values) {
            MemorySection child = new MemorySection();
            values.forEach((k, v) -> child.set(String.valueOf(k), v));
            map.put(path, child);
        } else if (value == null) {
            map.remove(path);
        } else {
            map.put(path, value);
        }
    }

    @Override
    public String getString(String path, String def) {
        Object value = get(path);
        return value != null ? value.toString() : def;
    }

    @Override
    public int getInt(String path, int def) { return get(path) instanceof Number n ? n.intValue() : def; }

    @Override
    public boolean getBoolean(String path, boolean def) { return get(path) instanceof Boolean b ? b : def; }

    @Override
    public double getDouble(String path, double def) { return get(path) instanceof Number n ? n.doubleValue() : def; }

    @Override
    public ConfigurationSection getConfigurationSection(String path) {
        return get(path) instanceof ConfigurationSection s ? s : null;
    }

    /** The values as plain nested maps, for writing. */
    protected Map<String, Object> toMap() {
        Map<String, Object> out = new LinkedHashMap<>();
        map.forEach((k, v) -> out.put(k, v instanceof MemorySection s ? s.toMap() : v));
        return out;
    }
}

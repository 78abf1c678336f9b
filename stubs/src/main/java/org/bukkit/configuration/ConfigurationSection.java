// Stand-in for the Bukkit API (no registry serves it here): the members the plug-in calls.
package org.bukkit.configuration;

import java.util.Set;

public interface ConfigurationSection {
    Set<String> getKeys(boolean deep);
    Object get(String path);
    void set(String path, Object value);
    String getString(String path, String def);
    int getInt(String path, int def);
    boolean getBoolean(String path, boolean def);
    double getDouble(String path, double def);
    ConfigurationSection getConfigurationSection(String path);
}

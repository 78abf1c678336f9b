// Stand-in for the Bukkit API (no registry serves it here): the members the plug-in calls.
package org.bukkit.plugin;

public interface Plugin {
    String getName();
}

// Stand-in for the Bukkit API (no registry serves it here): the members the plug-in calls.
package org.bukkit.scheduler;

public interface BukkitTask {
    void cancel();
    boolean isCancelled();
}

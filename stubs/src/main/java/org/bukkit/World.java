// Stand-in for the Bukkit API (no registry serves it here): the members the plug-in calls.
package org.bukkit;

public interface World {
    void spawnParticle(Particle particle, Location location, int count);
}

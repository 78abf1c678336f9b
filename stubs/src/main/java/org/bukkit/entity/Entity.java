// Stand-in for the Bukkit API (no registry serves it here): the members the plug-in calls.
package org.bukkit.entity;

import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public interface Entity {
    UUID getUniqueId();
    Location getLocation();
    World getWorld();
    Vector getVelocity();
    void setVelocity(Vector velocity);
    List<Entity> getNearbyEntities(double x, double y, double z);
}

// Stand-in for the Bukkit API (no registry serves it here): the members the plug-in calls.
package org.bukkit;

import java.util.Locale;

import org.bukkit.util.Vector;

public class Location implements Cloneable {
    private final World world;
    private double x, y, z;

    public Location(World world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() { return world; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }

    public Location add(double x, double y, double z) {
        this.x += x;
        this.y += y;
        this.z += z;
        return this;
    }

    public Location add(Vector vec) { return add(vec.getX(), vec.getY(), vec.getZ()); }

    /**
     * The worlds are ignored here, unlike Bukkit, which throws IllegalArgumentException for
     * locations in different worlds.
     */
    public double distance(Location o) { return toVector().subtract(o.toVector()).length(); }

    public Vector toVector() { return new Vector(x, y, z); }

    @Override
    public Location clone() { return new Location(world, x, y, z); }

    @Override
    public String toString() { return String.format(Locale.ROOT, "(%.2f, %.2f, %.2f)", x, y, z); }
}

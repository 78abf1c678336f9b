// Stand-in for the Bukkit API (no registry serves it here): the members the plug-in calls.
package org.bukkit.util;

/**
 * Unlike Bukkit's Vector, this stub has no equals or hashCode, so two vectors with equal
 * coordinates compare by identity.
 */
public class Vector implements Cloneable {
    private double x, y, z;

    public Vector(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }

    public Vector subtract(Vector vec) {
        x -= vec.x;
        y -= vec.y;
        z -= vec.z;
        return this;
    }

    public Vector multiply(double m) {
        x *= m;
        y *= m;
        z *= m;
        return this;
    }

    public double length() { return Math.sqrt(x * x + y * y + z * z); }

    public Vector normalize() { return multiply(1 / length()); }

    @Override
    public Vector clone() { return new Vector(x, y, z); }

    @Override
    public String toString() { return String.format(java.util.Locale.ROOT, "(%.2f, %.2f, %.2f)", x, y, z); }
}

// Stand-in for a Minecraft server (none is served here): the host's part that the plug-in needs.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.util.Vector;

/** Position and velocity, shared by players and dropped items. */
public abstract class StandInEntity implements Entity {
    final StandInServer server;
    final Location location;
    private final UUID id;
    Vector velocity = new Vector(0, 0, 0);

    StandInEntity(StandInServer server, Location location, UUID id) {
        this.server = server;
        this.location = location;
        this.id = id;
    }

    @Override public UUID getUniqueId() { return id; }
    @Override public Location getLocation() { return location.clone(); }
    @Override public World getWorld() { return location.getWorld(); }
    @Override public Vector getVelocity() { return velocity.clone(); }
    @Override public void setVelocity(Vector velocity) { this.velocity = velocity.clone(); }

    /** Every other entity in the box of these half-sizes around this one. */
    @Override
    public List<Entity> getNearbyEntities(double x, double y, double z) {
        List<Entity> found = new ArrayList<>();
        for (StandInEntity e : server.entities()) {
            Location l = e.location;
            if (e != this && Math.abs(l.getX() - location.getX()) <= x && Math.abs(l.getY() - location.getY()) <= y
                    && Math.abs(l.getZ() - location.getZ()) <= z) found.add(e);
        }
        return found;
    }
}

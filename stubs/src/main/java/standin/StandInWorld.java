// Stand-in for a Minecraft server (none is served here): the host's part that the plug-in needs.
package standin;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.World;

/** The one world; it prints the particles that it shows. */
public class StandInWorld implements World {
    private final StandInServer server;

    StandInWorld(StandInServer server) { this.server = server; }

    @Override
    public void spawnParticle(Particle particle, Location location, int count) {
        server.print("[particle] " + count + " " + particle + " at " + location);
    }
}

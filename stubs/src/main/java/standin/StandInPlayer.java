// Stand-in for a Minecraft server (none is served here): the host's part that the plug-in needs.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.PlayerInventory;

/** A player; what is sent to it is printed as [Name] …. */
public class StandInPlayer extends StandInEntity implements Player {
    private final String name;
    private final boolean op;
    final Map<String, Boolean> permissions = new HashMap<>();
    private final PlayerInventory inventory = new StandInPlayerInventory();
    private boolean sneaking;

    StandInPlayer(StandInServer server, String name, boolean op) {
        super(server, new Location(server.world, 0, 64, 0), UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)));
        this.name = name;
        this.op = op;
    }

    @Override public String getName() { return name; }
    @Override public boolean isOp() { return op; }
    @Override public void sendMessage(String message) { server.print("[" + name + "] " + message); }
    @Override public PlayerInventory getInventory() { return inventory; }
    @Override public boolean isSneaking() { return sneaking; }
    @Override public void setSneaking(boolean sneak) { sneaking = sneak; }

    /** What was set for the player, else the default that plugin.yml gives, else op. */
    @Override
    public boolean hasPermission(String permission) {
        Boolean set = permissions.get(permission);
        if (set != null) return set;
        String def = server.permissionDefault(permission);
        return def == null ? op : switch (def) {
            case "true" -> true;
            case "false" -> false;
            case "not op" -> !op;
            default -> op;
        };
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        server.print("[sound] " + sound + " at " + location + " for " + name + ", volume " + volume + ", pitch " + pitch);
    }
}

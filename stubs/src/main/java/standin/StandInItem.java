// Stand-in for a Minecraft server (none is served here): the host's part that the plug-in needs.
package standin;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

/** A dropped item. */
public class StandInItem extends StandInEntity implements Item {
    private ItemStack stack;

    StandInItem(StandInServer server, Location location, ItemStack stack) {
        super(server, location, UUID.randomUUID());
        this.stack = stack;
    }

    @Override public ItemStack getItemStack() { return stack; }
    @Override public void setItemStack(ItemStack stack) { this.stack = stack; }
}

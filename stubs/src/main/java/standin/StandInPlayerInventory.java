// Stand-in for a Minecraft server (none is served here): the host's part that the plug-in needs.
package standin;

import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/** Storage slots 0 to 35 (the held item is slot 0), boots to helmet 36 to 39, off hand 40. */
public class StandInPlayerInventory extends StandInInventory implements PlayerInventory {
    StandInPlayerInventory() { super(InventoryType.PLAYER, 41, 36); }

    @Override public ItemStack[] getArmorContents() { return Arrays.copyOfRange(slots, 36, 40); }
    @Override public ItemStack getItemInMainHand() { return orAir(slots[0]); }
    @Override public void setItemInMainHand(ItemStack item) { slots[0] = item; }
    @Override public ItemStack getItemInOffHand() { return orAir(slots[40]); }

    private static ItemStack orAir(ItemStack item) { return item != null ? item : new ItemStack(Material.AIR); }
}

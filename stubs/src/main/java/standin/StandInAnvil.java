// Stand-in for a Minecraft server (none is served here): the host's part that the plug-in needs.
package standin;

import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.AnvilInventory;

/** Two input slots and the result slot, with the repair cost. */
public class StandInAnvil extends StandInInventory implements AnvilInventory {
    private int repairCost;

    StandInAnvil() { super(InventoryType.ANVIL, 3, 0); }

    @Override public int getRepairCost() { return repairCost; }
    @Override public void setRepairCost(int levels) { repairCost = levels; }
}

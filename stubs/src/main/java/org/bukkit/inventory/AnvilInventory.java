// Stand-in for the Bukkit API (no registry serves it here): the members the plug-in calls.
package org.bukkit.inventory;

public interface AnvilInventory extends Inventory {
    int getRepairCost();
    void setRepairCost(int levels);
}

// Stand-in for the Bukkit API (no registry serves it here): the members the plug-in calls.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.event.inventory.InventoryType;

public interface Inventory {
    ItemStack getItem(int index);
    void setItem(int index, ItemStack item);
    InventoryType getType();
    ItemStack[] getContents();
    ItemStack[] getStorageContents();
    /** Fills stacks of the same item first, then empty slots; returns what did not fit, by argument index. */
    HashMap<Integer, ItemStack> addItem(ItemStack... items);
}

// Stand-in for the Bukkit API (no registry serves it here): the members the plug-in calls.
package org.bukkit.event.inventory;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event implements Cancellable {
    private final Inventory inventory;
    private final int rawSlot;
    private ItemStack current;
    private boolean cancelled;

    public InventoryClickEvent(Inventory inventory, int rawSlot, ItemStack current) {
        this.inventory = inventory;
        this.rawSlot = rawSlot;
        this.current = current;
    }

    public Inventory getInventory() { return inventory; }
    public int getRawSlot() { return rawSlot; }
    public ItemStack getCurrentItem() { return current; }
    /**
     * Only the event's own field changes here; Bukkit also puts the item into the clicked slot of
     * the view.
     */
    public void setCurrentItem(ItemStack item) { current = item; }
    @Override public boolean isCancelled() { return cancelled; }
    @Override public void setCancelled(boolean cancel) { cancelled = cancel; }
}

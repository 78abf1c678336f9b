// Stand-in for the Bukkit API (no registry serves it here): the members the plug-in calls.
package org.bukkit.event.enchantment;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class EnchantItemEvent extends Event implements Cancellable {
    private final ItemStack item;
    private final int level;
    private boolean cancelled;

    public EnchantItemEvent(ItemStack item, int level) {
        this.item = item;
        this.level = level;
    }

    public ItemStack getItem() { return item; }
    public int getExpLevelCost() { return level; }
    @Override public boolean isCancelled() { return cancelled; }
    @Override public void setCancelled(boolean cancel) { cancelled = cancel; }
}

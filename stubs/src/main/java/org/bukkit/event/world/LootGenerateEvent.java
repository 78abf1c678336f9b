// Stand-in for the Bukkit API (no registry serves it here): the members the plug-in calls.
package org.bukkit.event.world;

import java.util.List;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class LootGenerateEvent extends Event implements Cancellable {
    private final List<ItemStack> loot;
    private boolean cancelled;

    public LootGenerateEvent(List<ItemStack> loot) { this.loot = loot; }

    public List<ItemStack> getLoot() { return loot; }
    @Override public boolean isCancelled() { return cancelled; }
    @Override public void setCancelled(boolean cancel) { cancelled = cancel; }
}

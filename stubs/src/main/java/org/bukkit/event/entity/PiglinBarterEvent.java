// Stand-in for the Bukkit API (no registry serves it here): the members the plug-in calls.
package org.bukkit.event.entity;

import java.util.List;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class PiglinBarterEvent extends Event implements Cancellable {
    private final List<ItemStack> outcome;
    private boolean cancelled;

    public PiglinBarterEvent(List<ItemStack> outcome) { this.outcome = outcome; }

    public List<ItemStack> getOutcome() { return outcome; }
    @Override public boolean isCancelled() { return cancelled; }
    @Override public void setCancelled(boolean cancel) { cancelled = cancel; }
}

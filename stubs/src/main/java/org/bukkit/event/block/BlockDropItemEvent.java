// Stand-in for the Bukkit API (no registry serves it here): the members the plug-in calls.
package org.bukkit.event.block;

import java.util.List;

import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class BlockDropItemEvent extends Event implements Cancellable {
    private final Player player;
    private final List<Item> items;
    private boolean cancelled;

    public BlockDropItemEvent(Player player, List<Item> items) {
        this.player = player;
        this.items = items;
    }

    public Player getPlayer() { return player; }
    public List<Item> getItems() { return items; }
    @Override public boolean isCancelled() { return cancelled; }
    @Override public void setCancelled(boolean cancel) { cancelled = cancel; }
}

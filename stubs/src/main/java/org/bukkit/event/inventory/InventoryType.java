// Stand-in for the Bukkit API (no registry serves it here): the members the plug-in calls.
package org.bukkit.event.inventory;

public enum InventoryType {
    PLAYER, ANVIL, GRINDSTONE
}

// Stand-in for the Bukkit API (no registry serves it here): the members the plug-in calls.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public interface Player extends Entity, CommandSender {
    PlayerInventory getInventory();
    boolean isSneaking();
    void setSneaking(boolean sneak);
    void playSound(Location location, Sound sound, float volume, float pitch);
}

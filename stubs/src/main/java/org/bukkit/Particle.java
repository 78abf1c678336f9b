// Stand-in for the Bukkit API (no registry serves it here): the members the plug-in calls.
package org.bukkit;

public enum Particle {
    PORTAL, END_ROD, ENCHANT, HAPPY_VILLAGER, FLAME
}

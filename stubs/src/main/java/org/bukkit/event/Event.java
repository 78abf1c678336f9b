// Stand-in for the Bukkit API (no registry serves it here): the members the plug-in calls.
package org.bukkit.event;

public abstract class Event {
}

// Stand-in for the Bukkit API (no registry serves it here): the members the plug-in calls.
package org.bukkit.event.player;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class PlayerFishEvent extends Event implements Cancellable {
    private final Entity caught;
    private final State state;
    private boolean cancelled;

    public PlayerFishEvent(Entity caught, State state) {
        this.caught = caught;
        this.state = state;
    }

    public Entity getCaught() { return caught; }
    public State getState() { return state; }
    @Override public boolean isCancelled() { return cancelled; }
    @Override public void setCancelled(boolean cancel) { cancelled = cancel; }

    /**
     * Bukkit's State also has values such as IN_GROUND, BITE and REEL_IN; this stub has four.
     */
    public enum State {
        FISHING, CAUGHT_FISH, CAUGHT_ENTITY, FAILED_ATTEMPT
    }
}

// Stand-in for the game client: a plain holder for an NPC.
package net.runelite.api;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

@Getter
@Setter
public class NPC extends Actor {
    private final int id;
    private boolean dead;

    public NPC(int id, String name, WorldPoint worldLocation) {
        super(name, worldLocation);
        this.id = id;
    }

    /**
     * Only logs the action; nothing reaches the game.
     */
    public void interact(String action) {
        Static.getClient().log(action, this);
    }
}

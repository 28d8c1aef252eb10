// Stand-in for the game client: a plain holder for a player.
package net.runelite.api;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.coords.WorldPoint;

@Getter
@Setter
public class Player extends Actor {
    private boolean moving;
    private Actor interacting;

    public Player(String name, WorldPoint worldLocation) {
        super(name, worldLocation);
    }
}

// Stand-in for the game client: a plain holder for an object in the world.
package net.runelite.api;

import lombok.Getter;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

@Getter
public class TileObject implements Locatable {
    private final int id;
    private final String name;
    private final WorldPoint worldLocation;

    public TileObject(int id, String name, WorldPoint worldLocation) {
        this.id = id;
        this.name = name;
        this.worldLocation = worldLocation;
    }

    public void interact(String action) {
        Static.getClient().log(action, name);
    }

    /**
     * Both overloads only log; this one records the bare index as its action.
     */
    public void interact(int index) {
        Static.getClient().log(index, name);
    }
}

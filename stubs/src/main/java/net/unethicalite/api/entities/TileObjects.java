// Stand-in for the game client: the objects in the scene.
package net.unethicalite.api.entities;

import java.util.Arrays;

import net.runelite.api.TileObject;
import net.unethicalite.client.Static;

public class TileObjects {
    public static TileObject getNearest(int... ids) {
        return Players.nearest(Static.getClient().getTileObjects(), o -> Arrays.stream(ids).anyMatch(id -> id == o.getId()));
    }
}

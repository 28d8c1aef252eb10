// Stand-in for the game client: walking and running. Walking is only logged; no one moves.
package net.unethicalite.api.movement;

import net.runelite.api.Client;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.client.Static;

public class Movement {
    public static void walkTo(WorldPoint destination) {
        Static.getClient().log("walkTo", destination);
    }

    public static void setDestination(WorldPoint destination) {
        Static.getClient().log("setDestination", destination);
    }

    public static boolean isRunEnabled() {
        return Static.getClient().isRunEnabled();
    }

    /**
     * Flips the flag at once; in the client it follows the game's reply.
     */
    public static void toggleRun() {
        Client client = Static.getClient();
        client.log("toggleRun", "run");
        client.setRunEnabled(!client.isRunEnabled());
    }

    // A new walk is sent only while the local player stands still
    public static boolean shouldWalk() {
        return !Players.getLocal().isMoving();
    }
}

// Stand-in for the game client: the players in the scene.
package net.unethicalite.api.entities;

import java.util.Collection;
import java.util.Comparator;
import java.util.function.Predicate;

import net.runelite.api.Locatable;
import net.runelite.api.Player;
import net.unethicalite.client.Static;

public class Players {
    public static Player getLocal() {
        return Static.getClient().getLocalPlayer();
    }

    // The one of them that matches and stands nearest to the local player, else null
    static <T extends Locatable> T nearest(Collection<T> all, Predicate<? super T> filter) {
        return all.stream().filter(filter).min(Comparator.comparingInt(e -> e.distanceTo(getLocal()))).orElse(null);
    }
}

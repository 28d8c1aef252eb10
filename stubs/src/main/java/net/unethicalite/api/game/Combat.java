// Stand-in for the game client: the local player's hitpoints and special attack.
package net.unethicalite.api.game;

import net.runelite.api.Client;
import net.runelite.api.Skill;
import net.unethicalite.client.Static;

public class Combat {
    public static int getCurrentHealth() {
        return Skills.getBoostedLevel(Skill.HITPOINTS);
    }

    public static int getMissingHealth() {
        return Skills.getLevel(Skill.HITPOINTS) - getCurrentHealth();
    }

    public static boolean isSpecEnabled() {
        return Static.getClient().isSpecEnabled();
    }

    public static int getSpecEnergy() {
        return Static.getClient().getSpecEnergy();
    }

    /**
     * Flips the flag at once; in the client it changes only once the game responds.
     */
    public static void toggleSpec() {
        Client client = Static.getClient();
        client.log("toggleSpec", "special attack");
        client.setSpecEnabled(!client.isSpecEnabled());
    }
}

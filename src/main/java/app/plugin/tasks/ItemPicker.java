/*
 * Chooses which inventory item to use once the local player is missing health, ranking the items
 * named in the priorities map by their mapped values.
 */
package app.plugin.tasks;

import java.util.Comparator;
import java.util.HashMap;

import net.runelite.api.Item;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

public class ItemPicker {

    private static int[] constants;
    public final HashMap<String, Integer> priorities = new PriorityMap(this);

    static {
        initConstants();
    }

    public Item getPreferredItem() {
        // Yields null at full health, since the filter then rejects every item; with items mapped
        // to 2 and 5, the one mapped to 2 wins.
        return Inventory.getAll(item ->
            priorities.containsKey(item.getName()) && Combat.getMissingHealth() > 0
        ).stream().min(Comparator.comparingInt(i -> priorities.get(i.getName()))).orElse(null);
    }

    private static void initConstants() {
        constants = new int[2];
        constants[0] = 823 - 822;
        constants[1] = (875 ^ 658 ^ (219 ^ 34)) & (151 ^ 24 ^ (103 ^ 128) ^ 1768 - 1767);
    }
}

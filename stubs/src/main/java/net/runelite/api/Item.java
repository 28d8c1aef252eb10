// Stand-in for the game client: a plain holder for an inventory item.
package net.runelite.api;

import java.util.Arrays;
import java.util.function.Predicate;

import lombok.Getter;
import lombok.Setter;

import net.unethicalite.client.Static;

@Getter
public class Item {
    private final int id;
    private final String name;
    private final int quantity;
    private final String[] actions;
    @Setter
    private int slot;

    public Item(int id, String name, int quantity, String... actions) {
        this.id = id;
        this.name = name;
        this.quantity = quantity;
        this.actions = actions;
    }

    public boolean hasAction(Predicate<String> filter) {
        return Arrays.stream(actions).anyMatch(filter);
    }

    /**
     * Interaction only appends to the client's action log; unlike the client, nothing is sent to
     * the game.
     */
    public void interact(String action) {
        Static.getClient().log(action, name);
    }

    public void interact(int index, int opcode, int param0, int param1) {
        Static.getClient().log(index + ", " + opcode + ", " + param0 + ", " + param1, name);
    }
}

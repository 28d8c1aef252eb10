/*
 * Test fixture: one client with the player "Squire" on room(51, 54), helpers that lay NPCs and a
 * cannon into it, and a plug-in started through ExampleHost whose Guice injector hands out its
 * parts. Lay the scene before calling start, then post events, run ticks and read the client's
 * action log. get, post and ticks need start to have run first, because the injector is null until
 * then.
 */
package app.plugin.tasks;

import com.google.inject.Injector;

import host.ExampleHost;

import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.unethicalite.client.Static;

/** A scene in the boss room on the stand-in client, and the plug-in started on it as the example host does. */
class Scene {
    final Client client = new Client();
    final ConfigManager config = new ConfigManager();
    final Player me = new Player("Squire", room(51, 54));
    private Injector injector;

    Scene() {
        client.setLocalPlayer(me);
        // Static helpers of the client library look the client up here, so this must come before
        // any task or tracker is built.
        Static.setClient(client);
    }

    // Region 11347, plane 2: region-local (x, y) is world (2816 + x, 5312 + y)
    static WorldPoint room(int x, int y) {
        // Example: room(51, 54) is world (2867, 5366, 2).
        return new WorldPoint(2816 + x, 5312 + y, 2);
    }

    NPC add(NPC npc) {
        client.getNpcs().add(npc);
        return npc;
    }

    NPC boss() {
        // This only joins the NPC list; no NpcSpawned is posted, so trackers find the boss on the
        // next tick.
        return add(new NPC(2215, "General Graardor", room(53, 50)));
    }

    void cannon() {
        // room(57, 57) is also the tile the plug-in walks to when the boss is dead, as TaskTest
        // shows.
        client.getTileObjects().add(new TileObject(7, "Dwarf multicannon", room(57, 57)));
    }

    Scene start() throws Exception {
        injector = ExampleHost.start(client, config);
        return this;
    }

    <T> T get(Class<T> type) {
        return injector.getInstance(type);
    }

    /**
     * Goes through the injector's EventBus, so only what start subscribed hears the event.
     */
    void post(Object event) {
        get(EventBus.class).post(event);
    }

    void ticks(int count) {
        for (int i = 0; i < count; i++) {
            ExampleHost.tick(injector);
        }
    }

    List<String> log() {
        // Returns the live list, which is why tests clear it to forget earlier actions.
        return client.getActionLog();
    }

    boolean acted(String line) {
        return log().contains(line);
    }

    boolean actedOn(String target) {
        // Matches any action on the target, such as "walkTo -> ..." or "0 -> Dwarf multicannon".
        return log().stream().anyMatch(line -> line.endsWith(" -> " + target));
    }
}

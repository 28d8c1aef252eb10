/*
 * Runs the started plug-in tick by tick on laid scenes and checks its effects: the prayers left
 * on, and the action-log lines for walking, the cannon and the minions. Each test lays NPCs, items
 * and the cannon, calls start, then reads the log or the active prayers after a set number of
 * ticks.
 */
package app.plugin.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.bandos.SquireBandosConfig;

import java.util.Set;

import org.junit.jupiter.api.Test;

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.NpcDespawned;

class TaskTest {

    @Test
    void flickingLeavesTheProtectionAndConfiguredRangedPrayerOnAndNeverClicksProtectItem() throws Exception {
        Scene scene = new Scene();
        NPC boss = scene.boss();
        // Eagle Eye is chosen so that the ranged prayer already on is the one to keep.
        scene.config.setConfiguration("squirebandos", "rangePrayer", SquireBandosConfig.RangePrayer.EAGLE_EYE);
        scene.client.getActivePrayers().addAll(Set.of(Prayer.PROTECT_FROM_MISSILES, Prayer.EAGLE_EYE, Prayer.PROTECT_ITEM));
        scene.start();

        // the boss is alive and no cannon stands: melee is the protection to keep
        scene.ticks(1);
        assertEquals(Set.of(Prayer.PROTECT_FROM_MELEE, Prayer.EAGLE_EYE, Prayer.PROTECT_ITEM), scene.client.getActivePrayers());
        assertTrue(scene.acted("widgetFirstOption -> PRAYER_PROTECT_FROM_MISSILES"));
        // Protect Item was already on and stays on without ever being clicked.
        assertFalse(scene.acted("widgetFirstOption -> PRAYER_PROTECT_ITEM"));

        // with the cannon up, melee stays on for the first 20 ticks of each kill, then missiles
        scene.cannon();
        for (int kill = 1; kill <= 2; kill++) {
            // Five ticks into a kill, melee protection is still on.
            scene.ticks(5);
            assertTrue(scene.client.getActivePrayers().contains(Prayer.PROTECT_FROM_MELEE), "kill " + kill);
            assertFalse(scene.client.getActivePrayers().contains(Prayer.PROTECT_FROM_MISSILES), "kill " + kill);
            // After twenty more ticks, 25 in all, missiles protection has taken over.
            scene.ticks(20);
            assertTrue(scene.client.getActivePrayers().contains(Prayer.PROTECT_FROM_MISSILES), "kill " + kill);
            scene.client.getNpcs().remove(boss);
            scene.post(new NpcDespawned(boss));
            // The boss comes back through the NPC list rather than an NpcSpawned event, so a tick
            // must pick it up for the next kill to restart the timing.
            scene.ticks(2);
            scene.client.getNpcs().add(boss);
        }
    }

    @Test
    void cannonIsSetUpOnTheStartTileAndPickedUpWhileTheRespawnIsFarOff() throws Exception {
        Scene scene = new Scene();
        scene.client.setInventoryItem(0, new Item(6, "Cannon base", 1));
        scene.start();
        // From room(51, 54), the task first walks to room(59, 50), where the base goes.
        scene.ticks(1);
        assertTrue(scene.acted("walkTo -> " + Scene.room(59, 50)));
        assertFalse(scene.actedOn("Cannon base"));

        scene.me.setWorldLocation(Scene.room(59, 50));
        // Once the player is there, two ticks are enough to use the base.
        scene.ticks(2);
        assertTrue(scene.actedOn("Cannon base"));

        Scene placed = new Scene();
        placed.cannon();
        placed.start();
        // The despawn puts the respawn 150 ticks off, far enough away that the placed cannon gets
        // picked up.
        placed.post(new NpcDespawned(new NPC(2215, "General Graardor", Scene.room(53, 50))));
        placed.ticks(1);
        assertTrue(placed.actedOn("Dwarf multicannon"));
    }

    @Test
    void whileTheBossIsAliveTheRotationMovesOnToTheNextTile() throws Exception {
        Scene scene = new Scene();
        scene.me.setInteracting(scene.boss());
        scene.cannon();
        scene.start();
        scene.ticks(1);
        // room(55, 48) is the rotation's next tile after room(51, 54), as RulesTest shows.
        assertTrue(scene.acted("setDestination -> " + Scene.room(55, 48)));

        // from the one reachable tile it fires the cannon instead of walking
        scene.me.setWorldLocation(Scene.room(49, 39));
        scene.ticks(2);
        assertTrue(scene.acted("0 -> Dwarf multicannon"));
    }

    @Test
    void withTheBossDeadItWalksToTheStartTileUnlessAlreadyMoving() throws Exception {
        Scene scene = new Scene();
        scene.start();
        scene.ticks(1);
        // room(57, 57) is where Scene.cannon places the cannon.
        String walk = "walkTo -> " + Scene.room(57, 57);
        assertTrue(scene.acted(walk));

        scene.log().clear();
        // A moving player gets no fresh walk order over three ticks.
        scene.me.setMoving(true);
        scene.ticks(3);
        assertFalse(scene.acted(walk));
    }

    @Test
    void minionsAreFoughtSteelwillThenStrongstackThenGrimspikeWhenIdle() throws Exception {
        Scene scene = new Scene();
        NPC steelwill = scene.add(new NPC(NpcChecks.STEELWILL.getId(), "Sergeant Steelwill", Scene.room(50, 50)));
        NPC strongstack = scene.add(new NPC(NpcChecks.STRONGSACK.getId(), "Sergeant Strongstack", Scene.room(52, 50)));
        NPC grimspike = scene.add(new NPC(NpcChecks.GRIMSPIKE.getId(), "Sergeant Grimspike", Scene.room(51, 53)));
        scene.start();
        scene.ticks(1);
        // Steelwill comes first, even though all three minions are alive.
        assertTrue(scene.actedOn("Sergeant Steelwill"));
        assertFalse(scene.actedOn("Sergeant Strongstack"));

        // A dead minion is skipped, which moves the target to the next one in order.
        steelwill.setDead(true);
        scene.ticks(3);
        assertTrue(scene.actedOn("Sergeant Strongstack"));
        assertFalse(scene.actedOn("Sergeant Grimspike"));

        strongstack.setDead(true);
        scene.ticks(3);
        assertTrue(scene.actedOn("Sergeant Grimspike"));

        scene.log().clear();
        // Once the player is already attacking Grimspike, no further action goes to it.
        scene.me.setInteracting(grimspike);
        scene.ticks(3);
        assertFalse(scene.actedOn("Sergeant Grimspike"));
    }

    @Test
    void killcountTargetComesFromTheFourVarbitsAndNoNpcIsSoughtInTheRoom() throws Exception {
        Scene scene = new Scene();
        // World (2878, 5330, 2) is room(62, 18), outside the area TrackerTest checks, so the
        // player is out of the room.
        scene.me.setWorldLocation(new WorldPoint(2878, 5330, 2));
        boolean[] sought = new boolean[1];
        // The probe flags any lookup that asks whether it is dead.
        scene.add(new NPC(1, "Probe", new WorldPoint(2878, 5331, 2)) {
            @Override
            public boolean isDead() {
                sought[0] = true;
                return true;
            }
        });
        scene.start();
        GetKillcountTask task = scene.get(GetKillcountTask.class);

        // Each row gives the varbit to set to 2 and the kill count it demands; the row with 0 sets
        // none of the four, so the target falls back to 40.
        int[][] targets = {{0, 40}, {12865, 35}, {12866, 30}, {12867, 25}, {12868, 15}};
        for (int[] target : targets) {
            scene.client.getVarbits().clear();
            scene.client.getVarbits().put(target[0], 2);
            scene.client.getVarbits().put(3975, target[1]);
            sought[0] = false;
            assertFalse(task.run());
            // Once the target is reached, the task looks for no NPC.
            assertFalse(sought[0], "count reached at " + target[1]);

            scene.client.getVarbits().put(3975, target[1] - 1);
            assertFalse(task.run());
            // One kill short, for example 34 against 35, the task starts looking.
            assertTrue(sought[0], "count short of " + target[1]);
        }

        // Back in the room, the last row still leaves the count one short, at 14 of 15, yet
        // nothing is sought.
        scene.me.setWorldLocation(Scene.room(51, 54));
        sought[0] = false;
        assertFalse(task.run());
        assertFalse(sought[0]);
    }
}

/*
 * Checks the trackers on their own. It covers NpcTracker's hold on the boss and its respawn count,
 * and PrayerTracker's schedule as fed by minion animations and projectiles. It also covers the
 * room's area bounds and NpcStatus's busy and available readings.
 */
package app.plugin.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.api.Projectile;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.NpcDespawned;
import net.runelite.api.events.NpcSpawned;
import net.runelite.api.events.ProjectileSpawned;

class TrackerTest {

    @Test
    void bossIsPickedUpAndOnlyKillsInTheRoomAreCounted() throws Exception {
        Scene scene = new Scene();
        NPC boss = scene.boss();
        scene.start();
        NpcTracker tracker = scene.get(NpcTracker.class);
        // Reads -1 before the tracker has seen any despawn.
        assertEquals(-1, tracker.getTicksUntilRespawn());

        // The boss was only put in the NPC list, so this tick is what finds it.
        scene.ticks(1);
        assertSame(boss, tracker.getTrackedNpc().getNpc());
        assertTrue(tracker.isTrackedNpcAlive());

        scene.client.getNpcs().remove(boss);
        scene.post(new NpcDespawned(boss));
        assertEquals(1, tracker.getDespawnCount());
        assertNull(tracker.getTrackedNpc());
        // A despawn in the room clears the tracked boss and starts the respawn count at 150 ticks.
        assertEquals(150, tracker.getTicksUntilRespawn());
        scene.ticks(10);
        // Ten ticks take ten off the count, from 150 to 140.
        assertEquals(140, tracker.getTicksUntilRespawn());

        scene.post(new NpcSpawned(new NPC(NpcChecks.STEELWILL.getId(), "Sergeant Steelwill", Scene.room(50, 50))));
        // A minion spawn is not tracked; only the boss is taken.
        assertNull(tracker.getTrackedNpc());
        scene.post(new NpcSpawned(boss));
        assertSame(boss, tracker.getTrackedNpc().getNpc());

        // room(62, 18) is outside the area, so this despawn is not counted and the count stays at
        // 1.
        scene.me.setWorldLocation(Scene.room(62, 18));
        scene.post(new NpcDespawned(boss));
        assertEquals(1, tracker.getDespawnCount());
        assertEquals(150, tracker.getTicksUntilRespawn());
    }

    @Test
    void minionAttacksScheduleTheirProtectionFiveTicksAheadAndMissilesAreKept() throws Exception {
        Scene scene = new Scene();
        NPC steelwill = scene.add(new NPC(NpcChecks.STEELWILL.getId(), "Sergeant Steelwill", Scene.room(50, 50)));
        NPC strongstack = scene.add(new NPC(NpcChecks.STRONGSACK.getId(), "Sergeant Strongstack", Scene.room(52, 50)));
        scene.start();
        PrayerTracker tracker = scene.get(PrayerTracker.class);

        // An animation one off the attack id books nothing.
        strongstack.setAnimation(NpcChecks.STRONGSACK.getAnimationId() + 1);
        scene.post(new AnimationChanged(strongstack));
        assertEquals(Prayer.PROTECT_ITEM, tracker.getPrayerAt(5, false));
        // With the flag true, an empty slot reads as missiles protection rather than PROTECT_ITEM.
        assertEquals(Prayer.PROTECT_FROM_MISSILES, tracker.getPrayerAt(5, true));

        strongstack.setAnimation(NpcChecks.STRONGSACK.getAnimationId());
        scene.post(new AnimationChanged(strongstack));
        assertEquals(Prayer.PROTECT_FROM_MELEE, tracker.getPrayerAt(5, true));
        // Only the slot exactly five ticks ahead holds the booking; the slot four ahead is still
        // empty.
        assertEquals(Prayer.PROTECT_ITEM, tracker.getPrayerAt(4, false));

        scene.client.setTickCount(1);
        scene.post(new ProjectileSpawned(new Projectile(1206)));
        steelwill.setAnimation(NpcChecks.STEELWILL.getAnimationId());
        scene.post(new AnimationChanged(steelwill));
        // Grimspike's projectile came first in tick 1, and Steelwill's animation in the same tick
        // does not replace it.
        assertEquals(Prayer.PROTECT_FROM_MISSILES, tracker.getPrayerAt(5, false));

        scene.client.setTickCount(2);
        scene.post(new ProjectileSpawned(new Projectile(1203)));
        // A projectile on its own also books its minion's protection: 1203 is Steelwill's, so
        // magic.
        assertEquals(Prayer.PROTECT_FROM_MAGIC, tracker.getPrayerAt(5, false));
    }

    @Test
    void areaBoundsAreInclusiveAndOnlyHoldInTheTrackedRegion() {
        Scene scene = new Scene();
        NpcTracker tracker = new NpcTracker(scene.client);

        // In region-local terms the bounds are x 48 to 60 and y 39 to 57, with both ends included.
        assertTrue(tracker.isPointInArea(Scene.room(48, 39)));
        assertTrue(tracker.isPointInArea(Scene.room(60, 57)));
        assertFalse(tracker.isPointInArea(Scene.room(47, 39)));
        assertFalse(tracker.isPointInArea(Scene.room(48, 38)));
        assertFalse(tracker.isPointInArea(Scene.room(61, 57)));
        assertFalse(tracker.isPointInArea(Scene.room(60, 58)));

        scene.me.setWorldLocation(new WorldPoint(3200, 3200, 0));
        // With the player in another region, even a room tile counts as outside.
        assertFalse(tracker.isPointInArea(Scene.room(50, 50)));
        assertFalse(tracker.isLocalInArea());
    }

    @Test
    void npcStatusTellsBusyFromAvailable() {
        NPC boss = new NPC(2215, "General Graardor", Scene.room(53, 50));
        NpcStatus status = new NpcStatus(boss);
        // With the NPC's starting animation, it counts as busy.
        assertTrue(status.isBusy());
        assertFalse(status.isAvailable());

        boss.setAnimation(NpcStatus.IDLE_ANIMATION);
        assertFalse(status.isBusy());
        assertTrue(status.isAvailable());

        boss.setAnimation(-1);
        boss.setDead(true);
        // A dead NPC with animation -1 reads as not busy and available.
        assertFalse(status.isBusy());
        assertTrue(status.isAvailable());

        // A null NPC is neither busy nor available.
        NpcStatus none = new NpcStatus(null);
        assertFalse(none.isBusy());
        assertFalse(none.isAvailable());
    }
}

/*
 * Keeps a per-tick schedule of prayers to use against NPC attacks. Animation and projectile events
 * from the RuneLite event bus are matched through NpcChecks, and the prayer they return is booked
 * delayTicks[0] ticks after the current client tick. getPrayerAt reads the schedule relative to
 * the current tick and returns a default when nothing is booked. Entries are only ever added or
 * overwritten here; nothing in this class removes them.
 */
package app.plugin.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.HashMap;
import java.util.Map;

import net.runelite.api.Actor;
import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Prayer;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ProjectileSpawned;
import net.runelite.client.eventbus.Subscribe;

@Singleton
public class PrayerTracker {

    private final Client client;
    /**
     * Keys are absolute client tick counts, not offsets, so a lookup must add the current tick
     * just as schedulePrayer does.
     */
    private final Map<Integer, Prayer> prayersByTick;
    private static int[] delayTicks;


    private void schedulePrayer(int delay, Prayer prayer)
    {
        int tick = client.getTickCount() + delay;

        // A missile prayer already scheduled for that tick is kept
        if (prayersByTick.containsKey(tick) && prayersByTick.get(tick) == Prayer.PROTECT_FROM_MISSILES)
        {
            return;
        }

        // In every other case a prayer already booked for this tick is replaced.
        prayersByTick.put(tick, prayer);
    }

    @Subscribe
    public void onAnimationChanged(AnimationChanged animationChanged)
    {
        Actor actor = animationChanged.getActor();

        // Every non-Player actor is then cast to NPC, so this check is the only guard before the
        // cast.
        if (actor instanceof Player)
        {
            return;
        }

        var npcInfo = NpcChecks.fromNpc((NPC) actor);

        if (npcInfo == null)
        {
            return;
        }

        // Only the one animation id recorded for this NPC schedules a prayer, not every animation
        // change.
        if (actor.getAnimation() != npcInfo.getAnimationId())
        {
            return;
        }

        schedulePrayer(delayTicks[0], npcInfo.getPrayer());
    }

    /**
     * An offset of 0 means the current tick; when nothing is booked, the flag picks between the
     * missile prayer and PROTECT_ITEM as the fallback.
     */
    public Prayer getPrayerAt(int tickOffset, boolean projectilePrayer)
    {
        return prayersByTick.getOrDefault(client.getTickCount() + tickOffset, projectilePrayer ? Prayer.PROTECT_FROM_MISSILES : Prayer.PROTECT_ITEM);
    }

    @Subscribe
    public void onProjectileSpawned(ProjectileSpawned spawned)
    {
        var npcInfo = NpcChecks.fromProjectile(spawned.getProjectile());

        if (npcInfo == null)
        {
            return;
        }

        // Projectiles use the same fixed delay as animations, so both event kinds land on the same
        // tick and the missile-priority rule decides between them.
        schedulePrayer(delayTicks[0], npcInfo.getPrayer());
    }

    @Inject
    public PrayerTracker(Client client)
    {
        // The schedule starts empty, so until an event arrives getPrayerAt returns only the
        // fallback.
        this.prayersByTick = new HashMap<>();
        this.client = client;
    }

    private static void initDelayTicks() {
        // A one-slot delay table, filled by the static block before any instance or event handler
        // can read it.
        delayTicks = new int[1];
        PrayerTracker.delayTicks[0] = 0xC0 ^ 0xC5;
    }

    static {
        PrayerTracker.initDelayTicks();
    }
}

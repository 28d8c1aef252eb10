/*
 * Walks the player back to the rotation's end tile while no tracked NPC is up, reading NpcTracker
 * and SpawnRotation. run() returns false at the first guard that holds. It calls Movement.walkTo,
 * and returns true, only when the player is in the area, not moving and not already on that tile.
 */
package app.plugin.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Moving to starting tile")
public class MoveToStartTask extends Task
{
    private final NpcTracker state;
    private final SpawnRotation rotation;
    private static int[] intConstants;

    private static boolean isTrue(final int n) {
        return n != 0;
    }

    @Inject
    public MoveToStartTask(final NpcTracker state, final SpawnRotation rotation) {
        this.state = state;
        this.rotation = rotation;
    }

    /**
     * Index 0 evaluates to 0 (false), index 1 to 12 (a tick threshold) and index 2 to 1 (true).
     */
    private static void initIntConstants() {
        (MoveToStartTask.intConstants = new int[3])[0] = (143 + 113 - 195 + 84 ^ 51 + 85 - 135 + 133) & (0x10 ^ 0xa ^ (0x7e ^ 0x73) ^ -" ".length());
        MoveToStartTask.intConstants[1] = 0x9f ^ 0x93;
        MoveToStartTask.intConstants[2] = " ".length();
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    private static boolean greaterThan(final int left, final int right) {
        return left > right;
    }

    public boolean run()
    {
        if (isZero(this.state.isLocalInArea() ? 1 : 0)) {
            return MoveToStartTask.intConstants[0] != 0;
        }
        final NpcStatus trackedNpc = this.state.getTrackedNpc();
        // A tracked NPC that reports itself available means there is nothing to wait for. A null
        // tracked NPC falls through to the alive check.
        if (isNotNull(trackedNpc) && isTrue(trackedNpc.isAvailable() ? 1 : 0)) {
            return MoveToStartTask.intConstants[0] != 0;
        }
        if (isTrue(this.state.isTrackedNpcAlive() ? 1 : 0)) {
            return MoveToStartTask.intConstants[0] != 0;
        }
        // Stays put while a living minion is nearby and more than 12 ticks remain; at 12 or fewer
        // it walks back even with a minion around.
        if (isTrue(this.state.hasNearbyLivingMinion() ? 1 : 0) && greaterThan(this.state.getTicksUntilRespawn(), MoveToStartTask.intConstants[1])) {
            return MoveToStartTask.intConstants[0] != 0;
        }
        final Player me = Players.getLocal();
        // Avoids issuing a new walk each tick while an earlier path is still being followed.
        if (isTrue(me.isMoving() ? 1 : 0)) {
            return MoveToStartTask.intConstants[0] != 0;
        }
        final WorldPoint endWorldPoint = this.rotation.getEndWorldPoint();
        if (isTrue(me.getWorldLocation().equals(endWorldPoint) ? 1 : 0)) {
            return MoveToStartTask.intConstants[0] != 0;
        }
        Movement.walkTo(endWorldPoint);
        return MoveToStartTask.intConstants[2] != 0;
    }

    private static boolean isNotNull(final Object n) {
        return n != null;
    }

    static {
        initIntConstants();
    }
}

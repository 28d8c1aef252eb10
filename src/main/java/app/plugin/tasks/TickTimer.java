/*
 * Measures game ticks since the last mark() and reset() calls, holding actions back until a
 * four-tick gap has passed. Both stamps start at tick 0.
 */
package app.plugin.tasks;

import com.google.inject.Singleton;

import net.unethicalite.client.Static;

@Singleton
public class TickTimer {

    private static int[] constants;
    private int markTick;
    private int resetTick;

    static {
        initConstants();
    }

    public void mark() {
        markTick = getCurrentTick();
    }

    public void reset() {
        resetTick = getCurrentTick();
    }

    public boolean isPastMark() {
        int sinceReset = getCurrentTick() - resetTick;
        // With a mark at 100 and a reset at 102, tick 105 is rejected because only 3 ticks have
        // passed since the reset. A reset on the current tick does not block.
        return (getCurrentTick() - markTick) >= constants[0] &&
            (sinceReset == 0 || sinceReset >= constants[0]);
    }

    public boolean isReady() {
        int sinceReset = getCurrentTick() - Math.max(resetTick, markTick);
        return sinceReset >= constants[0];
    }

    private int getCurrentTick() {
        return Static.getClient().getTickCount();
    }

    private static void initConstants() {
        constants = new int[3];
        constants[0] = 46 ^ 42;
        constants[1] = 1284 - 1283;
        constants[2] = 0;
    }
}

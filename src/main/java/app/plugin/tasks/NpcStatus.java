/*
 * Wraps one NPC and classifies it against IDLE_ANIMATION, which is constants[0] = 7020. For any
 * non-null NPC, isBusy and isAvailable always give opposite answers, while a null NPC makes both
 * return false.
 */
package app.plugin.tasks;

import net.runelite.api.NPC;

public class NpcStatus
{
    public static final int IDLE_ANIMATION;
    private static int[] constants;
    private final NPC npc;

    static
    {
        initConstants();
        IDLE_ANIMATION = constants[0];
    }

    private static boolean isEqual(int first, int second)
    {
        return first == second;
    }

    public NPC getNpc()
    {
        return this.npc;
    }

    // True when the NPC exists and is dead or playing the tracked animation
    public boolean isAvailable()
    {
        // Yields constants[2] = 0 (false) when the NPC is null, or alive with any other animation;
        // otherwise it yields constants[1] = 1 (true).
        return !isNotNull(this.npc) || (isZero(this.npc.isDead() ? 1 : 0) && !isEqual(this.npc.getAnimation(), constants[0])) ? constants[2] != 0 : constants[1] != 0;
    }

    private static boolean isZero(int value)
    {
        return value == 0;
    }

    private static boolean isNotNull(Object value)
    {
        return value != null;
    }

    private static boolean isNotEqual(int first, int second)
    {
        return first != second;
    }

    // True when the NPC exists, is alive and is not playing the tracked animation
    public boolean isBusy()
    {
        return isNotNull(this.npc) && isZero(this.npc.isDead() ? 1 : 0) && isNotEqual(this.npc.getAnimation(), constants[0]) ? constants[1] != 0 : constants[2] != 0;
    }

    private static void initConstants() {
        constants = new int[3];
        // Evaluates to 0x1b6c, that is 7020.
        constants[0] = ~0x4013 & 0x5b7f;
        constants[1] = " ".length();
        // Both operands reduce to 0x3b, and x & ~x is always 0.
        constants[2] = (0x7c ^ 0x47) & ~(0x7c ^ 0x47);
    }

    public NpcStatus(NPC npc)
    {
        this.npc = npc;
    }
}

/*
 * Maps the boss-room minion NPCs to the prayer that guards against them. A minion can be looked up
 * by its NPC id or by the id of a projectile it fires.
 */
package app.plugin.tasks;

import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.api.Projectile;

/**
 * The boss's three minions: NPC id, attack animation, projectile (-1 for melee) and the prayer
 * that protects from their attack.
 */
public enum NpcChecks
{
    STEELWILL(2217, 7071, 1203, Prayer.PROTECT_FROM_MAGIC),
    STRONGSACK(2216, 6154, -1, Prayer.PROTECT_FROM_MELEE),
    GRIMSPIKE(2218, 7073, 1206, Prayer.PROTECT_FROM_MISSILES);

    private final int id;
    private final int animationId;
    /**
     * Read only by fromProjectile, since no getter exposes it.
     */
    private final int projectileId;
    private final Prayer prayer;

    NpcChecks(int id, int animationId, int projectileId, Prayer prayer)
    {
        this.id = id;
        this.animationId = animationId;
        this.projectileId = projectileId;
        this.prayer = prayer;
    }

    public int getId()
    {
        return id;
    }

    public int getAnimationId()
    {
        return animationId;
    }

    public Prayer getPrayer()
    {
        return prayer;
    }

    public static NpcChecks fromNpc(NPC npc)
    {
        // Scans the constants in declared order. An NPC whose id matches none of them, such as the
        // boss 2215, gives null.
        for (NpcChecks minion : values())
        {
            if (minion.id == npc.getId())
            {
                return minion;
            }
        }
        return null;
    }

    public static NpcChecks fromProjectile(Projectile projectile)
    {
        for (NpcChecks minion : values())
        {
            // The -1 check keeps STRONGSACK, which fires no projectile, from ever matching. A
            // projectile id with no entry gives null.
            if (minion.projectileId != -1 && minion.projectileId == projectile.getId())
            {
                return minion;
            }
        }
        return null;
    }
}

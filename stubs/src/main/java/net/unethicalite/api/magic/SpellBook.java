// Stand-in for the game client: the spells the plug-in casts.
package net.unethicalite.api.magic;

import net.unethicalite.client.Static;

public class SpellBook {
    public enum Standard {
        BONES_TO_PEACHES,
        HIGH_LEVEL_ALCHEMY;

        /**
         * Ignores runes and level; reads castableSpells.
         */
        public boolean canCast() {
            return Static.getClient().getCastableSpells().contains(this);
        }
    }
}

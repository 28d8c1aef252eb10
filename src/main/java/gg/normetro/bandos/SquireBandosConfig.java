/*
 * RuneLite settings for the plug-in under the group "squirebandos": three switches, all off by
 * default, and the ranged prayer to hold, which defaults to Rigour. Values are read through the
 * ConfigManager, which returns these defaults until a key is set, as the tests do with
 * setConfiguration.
 */
package gg.normetro.bandos;

import net.runelite.api.Prayer;
import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;

@ConfigGroup("squirebandos")
public interface SquireBandosConfig extends Config {

    @ConfigItem(keyName = "alch", name = "High alch", description = "Loot the alchables and cast High Level Alchemy on them")
    default boolean alch() {
        return false;
    }

    @ConfigItem(keyName = "useBlowpipe", name = "Use blowpipe", description = "Fight the minions with the blowpipe and its special attack")
    default boolean useBlowpipe() {
        return false;
    }

    @ConfigItem(keyName = "turnOffRun", name = "Turn off run", description = "Turn run off while looting")
    default boolean turnOffRun() {
        return false;
    }

    @ConfigItem(keyName = "rangePrayer", name = "Range prayer", description = "The ranged prayer to keep on")
    default RangePrayer rangePrayer() {
        return RangePrayer.RIGOUR;
    }

    enum RangePrayer {
        /**
         * Passing no arguments makes an empty array, so NONE names no prayer rather than holding
         * null.
         */
        NONE(),
        EAGLE_EYE(Prayer.EAGLE_EYE),
        RIGOUR(Prayer.RIGOUR);

        private final Prayer[] prayers;

        RangePrayer(Prayer... prayers) {
            this.prayers = prayers;
        }

        /**
         * Returns the stored array itself, so any change to it changes the constant for every
         * caller.
         */
        public Prayer[] getPrayers() {
            return prayers;
        }
    }
}

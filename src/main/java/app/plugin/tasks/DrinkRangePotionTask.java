/*
 * Drinks an inventory potion in the last ticks before a tracked NPC respawns. It reads the shared
 * NpcTracker for the area check, the alive state and the respawn countdown. run() goes through a
 * chain of guards and returns false at the first one that fails. It interacts with the potion, and
 * returns true, only when every guard passes. The static block fills intConstants before strings,
 * because strings is sized and indexed by those constants.
 */
package app.plugin.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.Skill;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Drinking range potion")
public class DrinkRangePotionTask extends Task
{
    /**
     * Small ints used as booleans, thresholds and array indices: index 0 holds 0, 1 holds 5, 2
     * holds 6, and 3, 4 and 5 hold 1, 2 and 3.
     */
    private static int[] intConstants;
    private static String[] strings;
    private final NpcTracker state;

    public boolean run()
    {
        // The task does nothing outside the area or while the tracked NPC is still alive.
        if (!isTrue(this.state.isLocalInArea() ? 1 : 0) || isTrue(this.state.isTrackedNpcAlive() ? 1 : 0)) {
            return DrinkRangePotionTask.intConstants[0] != 0;
        }
        // With intConstants[1] at 5, drinking is only considered once 5 or fewer ticks remain;
        // with 6 ticks left the task returns false.
        if (greaterThan(this.state.getTicksUntilRespawn(), DrinkRangePotionTask.intConstants[1])) {
            return DrinkRangePotionTask.intConstants[0] != 0;
        }
        final Item pot = Inventory.getFirst(item -> {
            final int n;
            // An item is rejected only when its lowercased name contains neither strings[1] nor
            // strings[2]. That branch sets n to 0, while either match sets n to 1, and the low bit
            // of n decides the predicate.
            if (isZero(item.getName().toLowerCase().contains(DrinkRangePotionTask.strings[DrinkRangePotionTask.intConstants[3]]) ? 1 : 0) && !isTrue(item.getName().toLowerCase().contains(DrinkRangePotionTask.strings[DrinkRangePotionTask.intConstants[4]]) ? 1 : 0)) {
                n = DrinkRangePotionTask.intConstants[0];
            }
            else {
                n = DrinkRangePotionTask.intConstants[3];
            }
            return (n & 1) != 0x0;
        });
        if (isNull(pot)) {
            return DrinkRangePotionTask.intConstants[0] != 0;
        }
        // Skips drinking while the current boost is above 6 (intConstants[2]). For example, base
        // 90 boosted to 97 gives 7 and returns false, while 96 gives 6 and goes on to drink.
        if (greaterThan(Skills.getBoostedLevel(Skill.RANGED) - Skills.getLevel(Skill.RANGED), DrinkRangePotionTask.intConstants[2])) {
            return DrinkRangePotionTask.intConstants[0] != 0;
        }
        // Uses the action named by strings[0] on the first matching item.
        pot.interact(DrinkRangePotionTask.strings[DrinkRangePotionTask.intConstants[0]]);
        return DrinkRangePotionTask.intConstants[3] != 0;
    }

    private static void initStrings() {
        DrinkRangePotionTask.strings = new String[DrinkRangePotionTask.intConstants[5]];
        DrinkRangePotionTask.strings[DrinkRangePotionTask.intConstants[0]] = decryptDes("", "");
        DrinkRangePotionTask.strings[DrinkRangePotionTask.intConstants[3]] = decryptDes("", "");
        DrinkRangePotionTask.strings[DrinkRangePotionTask.intConstants[4]] = decryptDes("", "");
    }

    private static boolean isTrue(final int n) {
        return n != 0;
    }

    @Inject
    public DrinkRangePotionTask(final NpcTracker state) {
        this.state = state;
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    private static void initIntConstants() {
        (DrinkRangePotionTask.intConstants = new int[6])[0] = (0xBB ^ 0x86) & ~(0x89 ^ 0xB4);
        DrinkRangePotionTask.intConstants[1] = 0x18 ^ 0x1D;
        DrinkRangePotionTask.intConstants[2] = 0xBE ^ 0xB8;
        DrinkRangePotionTask.intConstants[3] = " ".length();
        DrinkRangePotionTask.intConstants[4] = "  ".length();
        DrinkRangePotionTask.intConstants[5] = "   ".length();
    }

    private static boolean isNull(final Object n) {
        return n == null;
    }

    // Decrypts a Base64 ciphertext with a key derived from the digest of the given key string
    private static String decryptDes(final String text, final String key) {
        try {
            final SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(DrinkRangePotionTask.intConstants[4], secretKey);
            final byte[] plainTextBytes = cipher.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8)));
            return new String(plainTextBytes, StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            // Any digest, cipher or Base64 failure prints the trace and yields null, and
            // initStrings stores that null as the string.
            ex.printStackTrace();
            return null;
        }
    }

    private static boolean greaterThan(final int left, final int right) {
        return left > right;
    }

    static {
        // The order matters: initStrings reads intConstants for the array size and the indices,
        // and decryptDes reads it for the cipher mode.
        initIntConstants();
        initStrings();
    }
}

/*
 * Drives one combat step toward a killcount target. run() returns false without acting in four
 * cases: the tracker reports the player in its area, the tracker's kill count has reached the
 * target chosen from varbits, the player is already interacting, or no suitable NPC is found.
 * Otherwise it invokes a decrypted action on the nearest matching NPC and returns true. The static
 * initializer fills the constants table first, because the decrypt helpers, the string table and
 * the spawn tile all read it.
 */
package app.plugin.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.client.Static;

@TaskDesc(
        name = "Getting killcount",
        priority = 5
)
public class GetKillcountTask extends Task
{
    /**
     * Filled once by initConstants. Small entries such as 0, 1, 2, 8 and 10 serve as array
     * indexes, booleans, the plane, the cipher mode, a sleep argument and distance limits.
     */
    private static int[] constants;
    /**
     * Slot 0 holds the action passed to interact and slot 1 the NPC name matched in run; a slot is
     * null if its decryption failed.
     */
    private static String[] strings;
    private static final WorldPoint spawnPoint;
    private final Client client;
    private final NpcTracker state;

    static
    {
        initConstants();
        initStrings();
        // Resolves to tile (2878, 5330) on plane constants[1] = 2.
        spawnPoint = new WorldPoint(constants[14], constants[15], constants[1]);
    }

    private static boolean isAtLeast(int first, int second)
    {
        return first >= second;
    }

    // The required killcount depends on which of four varbits is set to 2
    private int getKillcountTarget()
    {
        // The first varbit equal to constants[1] = 2 wins, giving targets 15, 25, 30 and 35 in
        // check order; with none of them set the target is 40.
        if (isEqual(this.client.getVarbitValue(constants[3]), constants[1])) {
            return constants[4];
        }
        if (isEqual(this.client.getVarbitValue(constants[5]), constants[1])) {
            return constants[6];
        }
        if (isEqual(this.client.getVarbitValue(constants[7]), constants[1])) {
            return constants[8];
        }
        if (isEqual(this.client.getVarbitValue(constants[9]), constants[1])) {
            return constants[10];
        }
        return constants[11];
    }

    // Decrypts a Base64 string with DES, keyed by the first 8 bytes of the key's MD5 hash
    private static String decryptDes(String data, String key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // MD5 gives 16 bytes; copyOf keeps only constants[13] = 8 of them, the key length DES
            // needs.
            byte[] keyBytes = Arrays.copyOf(digest.digest(key.getBytes(StandardCharsets.UTF_8)), constants[13]);
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // constants[1] is 2, which is the value of Cipher.DECRYPT_MODE.
            cipher.init(constants[1], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure, such as bad Base64, a padding error or a missing algorithm, is printed
            // and yields null instead of propagating.
            e.printStackTrace();
            return null;
        }
    }

    private static void initStrings() {
        strings = new String[constants[1]];
        strings[constants[0]] = decryptBlowfish("15QHe+vlZHo=", "TTkEc");
        strings[constants[2]] = decryptDes("L9riUJMDi1k=", "owezL");
    }

    private static void initConstants() {
        constants = new int[16];
        constants[0] = (0x9a ^ 0xbc) & ~(0xe5 ^ 0xc3);
        constants[1] = "  ".length();
        constants[2] = " ".length();
        constants[3] = ~0x99b & 0x3bdf;
        constants[4] = 0x19 ^ 0x7b ^ (0x62 ^ 0xf);
        constants[5] = ~0x4c84 & 0x7ec7;
        constants[6] = 0xc6 ^ 0x93 ^ (0xd3 ^ 0x9f);
        constants[7] = ~0x4590 & 0x77d2;
        constants[8] = "  ".length() ^ (0x98 ^ 0x84);
        constants[9] = ~0x58c & 0x37cd;
        constants[10] = 74 + 132 - 130 + 62 ^ 56 + 77 - 87 + 123;
        constants[11] = 0x83 ^ 0xab;
        constants[12] = 0xa8 ^ 0xa2;
        constants[13] = 0x28 ^ 0x20;
        constants[14] = ~0x5040 & 0x5b7e;
        constants[15] = -(~0x2e2 & 0x2beb) & (~0x205 & 0x3fdf);
    }

    private static boolean isEqual(int first, int second)
    {
        return first == second;
    }

    private static boolean isNonZero(int value)
    {
        return value != 0;
    }

    private static boolean isNotNull(Object value)
    {
        return value != null;
    }

    @Inject
    public GetKillcountTask(NpcTracker state)
    {
        this.state = state;
        this.client = Static.getClient();
    }

    // Decrypts a Base64 string with Blowfish, keyed by the key's MD5 hash
    private static String decryptBlowfish(String data, String key)
    {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // The whole 16-byte digest becomes the Blowfish key, with no truncation as in
            // decryptDes.
            byte[] keyBytes = digest.digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constants[1], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean run()
    {
        if (isNonZero(this.state.isLocalInArea() ? 1 : 0)) {
            return constants[0] != 0;
        }
        if (isAtLeast(this.state.getKillCount(), this.getKillcountTarget())) {
            return constants[0] != 0;
        }
        Player local = Players.getLocal();
        // Skips targeting while the local player already interacts with something.
        if (isNotNull(local.getInteracting())) {
            return constants[0] != 0;
        }
        NPC nearest = NPCs.getNearest((NPC npc)->{
            // Accepts only living NPCs whose name equals the slot 1 string and that lie within 10
            // tiles of the player and within 8 tiles of the spawn tile.
            if (isZero(npc.isDead() ? 1 : 0) && isNonZero(npc.getName().equals(strings[constants[2]]) ? 1 : 0) && isLessOrEqual(npc.distanceTo(local), constants[12]) && isLessOrEqual(npc.distanceTo(spawnPoint), constants[13])) {
                // constants[2] & 1 is 1, so this branch accepts the NPC; the fallback below yields
                // 0 and rejects it.
                return (constants[2] & 1) != 0;
            }
            return (constants[0] & 1) != 0;
        });
        if (isNull(nearest)) {
            return constants[0] != 0;
        }
        nearest.interact(strings[constants[0]]);
        // Calls sleep with constants[1] = 2, then returns true to report that an interaction was
        // issued.
        this.sleep(constants[1]);
        return constants[2] != 0;
    }

    private static boolean isNull(Object value)
    {
        return value == null;
    }

    private static boolean isZero(int value)
    {
        return value == 0;
    }

    private static boolean isLessOrEqual(int first, int second)
    {
        return first <= second;
    }
}

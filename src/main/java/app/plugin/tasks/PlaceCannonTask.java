/*
 * Places an inventory item at the rotation's start tile, then later interacts with the nearest
 * matching tile object, timed against the tracked NPC's respawn. run() first tries that
 * interaction branch; otherwise it walks to the start tile and uses the item there. nextActionTick
 * is the only per-instance state. It is set on placement and read both by the interaction timing
 * and by getNextActionTick(), and as a Guice singleton the class shares it with every injection
 * point.
 */
package app.plugin.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.client.Static;

@TaskDesc(name = "Placing cannon base", priority = 20, blocking = true)
@Singleton
public class PlaceCannonTask extends Task {
    private final NpcTracker state;
    private static final int idleTicks;
    private static final int maxDistance;
    private static String[] strings;
    private static int[] intConstants;
    private final SpawnRotation rotation;
    private static final int placeDelayTicks;
    /**
     * Starts at 0, so the first qualifying tick already passes the greaterThan check; each
     * placement moves it to tick + 2000.
     */
    private int nextActionTick = PlaceCannonTask.intConstants[0];

    private static boolean lessThan(int left, int right) {
        return left < right;
    }

    private static boolean greaterThan(int left, int right) {
        return left > right;
    }

    private static void initIntConstants() {
        intConstants = new int[12];
        // Index 0 is 0 (false and the first index), 1 is 25, 2 is 200, 3 is 1, 6 is 2000, 7 is 3,
        // 9 is 2, 10 is 4 and 11 is 8. Indices 4, 5 and 8 are ids passed to the inventory and
        // tile-object lookups.
        intConstants[0] = (0xad ^ 0xa5 ^ (0xa0 ^ 0x98)) & (0x2a ^ 0x20 ^ (0x4d ^ 0x77) ^ -" ".length());
        intConstants[1] = 0xc0 ^ 0x92 ^ (0x29 ^ 0x62);
        intConstants[2] = 141 + 134 - 247 + 172;
        intConstants[3] = " ".length();
        intConstants[4] = -(~0x268 & 0x6779) & (~0xc & 0x7fff);
        intConstants[5] = 70 + 33 - -40 + 4 ^ 66 + 134 - 84 + 32;
        intConstants[6] = ~0x2025 & 0x27f5;
        intConstants[7] = "   ".length();
        intConstants[8] = 0x2e ^ 0x3a ^ (0x79 ^ 0x6b);
        intConstants[9] = "  ".length();
        intConstants[10] = 0xa2 ^ 0xbd ^ (0xbf ^ 0xa4);
        intConstants[11] = 157 + 33 - 58 + 27 ^ 78 + 142 - 190 + 121;
    }

    private static boolean isTrue(int n) {
        return n != 0;
    }

    private static boolean isNull(Object n) {
        return n == null;
    }

    public boolean run() {
        if (isZero(this.state.isLocalInArea() ? 1 : 0)) {
            return PlaceCannonTask.intConstants[0] != 0;
        }
        final int tickCount = Static.getClient().getTickCount();
        // The branch needs the tracked NPC dead, no living minion nearby, tickCount past
        // nextActionTick, a cannon nearby, and either more than 25 ticks to respawn or over 200
        // ticks since nextActionTick. For example, after a placement at tick 1000, nextActionTick
        // is 3000; at tick 3201 with 10 ticks left, 201 > 200 still lets it through.
        if (isZero(this.state.isTrackedNpcAlive() ? 1 : 0) && isZero(this.state.hasNearbyLivingMinion() ? 1 : 0) && greaterThan(tickCount, this.nextActionTick) && (!lessOrEqual(this.state.getTicksUntilRespawn(), PlaceCannonTask.intConstants[1]) || greaterThan(tickCount - this.nextActionTick, PlaceCannonTask.intConstants[2])) && isTrue(this.state.hasNearbyCannon() ? 1 : 0)) {
            // With a full inventory it first interacts with the base item, found by id or else by
            // any item offering the strings[3] action. If neither is found, it returns false
            // without touching the object.
            if (isTrue(Inventory.isFull() ? 1 : 0)) {
                Item base = Inventory.getFirst(PlaceCannonTask.intConstants[4]);
                if (isNull(base)) {
                    base = Inventory.getFirst(item -> {
                        final String actionName = PlaceCannonTask.strings[PlaceCannonTask.intConstants[7]];
                        return item.hasAction(s -> actionName.equals(s));
                    });
                }
                if (isNull(base)) {
                    return PlaceCannonTask.intConstants[0] != 0;
                }
                base.interact(PlaceCannonTask.strings[PlaceCannonTask.intConstants[0]]);
            }
            TileObjects.getNearest(PlaceCannonTask.intConstants[5]).interact(PlaceCannonTask.strings[PlaceCannonTask.intConstants[3]]);
            return PlaceCannonTask.intConstants[3] != 0;
        }
        // Within 3 ticks of the last placement it also walks toward the end tile. For example,
        // placed at tick 1000, ticks 1001 and 1002 walk (1001 + 1997 < 3000), while tick 1003 does
        // not.
        if (lessThan(tickCount + PlaceCannonTask.intConstants[6] - PlaceCannonTask.intConstants[7], this.nextActionTick)) {
            Movement.walkTo(this.rotation.getEndWorldPoint());
        }
        // A cannon already nearby ends the placement path here.
        if (isTrue(this.state.hasNearbyCannon() ? 1 : 0)) {
            return PlaceCannonTask.intConstants[0] != 0;
        }
        if (isZero(Inventory.contains(PlaceCannonTask.intConstants[8]) ? 1 : 0)) {
            return this.fail();
        }
        final Player me = Players.getLocal();
        final WorldPoint startWorldPoint = this.rotation.getStartWorldPoint();
        if (isTrue(me.getWorldLocation().equals(startWorldPoint) ? 1 : 0)) {
            // The contains check above ensures getFirst finds this id. nextActionTick is pushed
            // 2000 ticks ahead, which holds the interaction branch shut until then.
            Inventory.getFirst(PlaceCannonTask.intConstants[8]).interact(PlaceCannonTask.strings[PlaceCannonTask.intConstants[9]]);
            this.nextActionTick = tickCount + PlaceCannonTask.intConstants[6];
            return PlaceCannonTask.intConstants[3] != 0;
        }
        // walkTo is only issued when the player is not moving, so a path in progress is not
        // restarted. True is returned either way.
        if (isZero(me.isMoving() ? 1 : 0)) {
            Movement.walkTo(startWorldPoint);
        }
        return PlaceCannonTask.intConstants[3] != 0;
    }

    // Decrypts a Base64 DES ciphertext with a key derived from the digest of the given key string
    private static String decryptDes(final String text, final String key) {
        try {
            final MessageDigest md = MessageDigest.getInstance("");
            final byte[] digestOfPassword = md.digest(key.getBytes(StandardCharsets.UTF_8));
            // Cuts the digest to 8 bytes (intConstants[11]), the key size DES takes; mode 2 in the
            // init below is Cipher.DECRYPT_MODE.
            final byte[] keyBytes = Arrays.copyOf(digestOfPassword, PlaceCannonTask.intConstants[11]);
            final SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(PlaceCannonTask.intConstants[9], secretKey);
            final byte[] plainTextBytes = cipher.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8)));
            return new String(plainTextBytes, StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static boolean lessOrEqual(int left, int right) {
        return left <= right;
    }

    public int getNextActionTick() {
        return this.nextActionTick;
    }

    private boolean fail() {
        return PlaceCannonTask.intConstants[0] != 0;
    }

    @Inject
    public PlaceCannonTask(final NpcTracker state, final SpawnRotation rotation) {
        this.state = state;
        this.rotation = rotation;
    }

    // Decodes a Base64 string and XORs it with the repeating key
    private static String decodeXorString(String s, final String key) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder stringBuilder = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int j = PlaceCannonTask.intConstants[0];
        final char[] encrypted = s.toCharArray();
        final int length = encrypted.length;
        for (int i = PlaceCannonTask.intConstants[0]; lessThan(i, length); ++i) {
            final char ch = encrypted[i];
            // The key repeats by index modulo its length: with a two-char key, chars 0, 2 and 4
            // use key[0], and chars 1 and 3 use key[1].
            stringBuilder.append((char)(ch ^ keyChars[j % keyChars.length]));
            "".length();
            j++;
            "".length();
            if ("   ".length() == -" ".length()) {
                return null;
            }
        }
        return String.valueOf(stringBuilder);
    }

    private static void initStrings() {
        // Four slots, sized by intConstants[10]: indices 0 and 3 come from DES, and indices 1 and
        // 2 from the XOR decoder.
        PlaceCannonTask.strings = new String[PlaceCannonTask.intConstants[10]];
        PlaceCannonTask.strings[PlaceCannonTask.intConstants[0]] = decryptDes("", "");
        PlaceCannonTask.strings[PlaceCannonTask.intConstants[3]] = decodeXorString("", "");
        PlaceCannonTask.strings[PlaceCannonTask.intConstants[9]] = decodeXorString("", "");
        PlaceCannonTask.strings[PlaceCannonTask.intConstants[7]] = decryptDes("", "");
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    static {
        // initIntConstants must run first, because initStrings, both decoders and the three static
        // finals below all read intConstants.
        initIntConstants();
        initStrings();
        placeDelayTicks = PlaceCannonTask.intConstants[6];
        idleTicks = PlaceCannonTask.intConstants[2];
        maxDistance = PlaceCannonTask.intConstants[1];
    }
}

/*
 * Chooses which ground items to pick up and which inventory item to give up, scoring each item as
 * its quantity times a per-name priority from the static priorities map. Ground candidates must
 * lie inside the area reported by NpcTracker and have a name present in priorities, and the best
 * one is the highest score, with the nearer item winning ties. Whether names in ALCH_ITEMS are
 * considered depends on the injected config's alch setting. The static initializer fills IntTable,
 * then StringTable from it, then ALCH_ITEMS and priorities, and every method reads those tables,
 * so that order must hold.
 */
package app.plugin.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.bandos.SquireBandosConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.TileItem;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.items.Inventory;

/**
 * One shared instance is created by Guice; the tables and priorities are static, so the instance
 * fields only supply the area check and the config.
 */
@Singleton
public class LootTargets {
    private final NpcTracker npcTracker;
    private final SquireBandosConfig config;
    /**
     * Name-to-priority weights shared by every scoring method; a name absent here is never chosen
     * by any of the find methods.
     */
    private static final HashMap<String, Integer> priorities;
    // Items that are only looted while alching is enabled
    public static final List<String> ALCH_ITEMS;
    /**
     * Small integer constants read by index; initIntTable must run before anything else in this
     * class reads them, including the decoding helpers.
     */
    private static int[] IntTable;
    /**
     * Decoded names: slot 0 is the name skipped by findLowestValueItem, and slots 1 to 5 form
     * ALCH_ITEMS.
     */
    private static String[] StringTable;

    static {
        // IntTable comes first because initStringTable sizes its array and picks its slots through
        // IntTable, and the decoders read it too.
        initIntTable();
        initStringTable();
        // IntTable[1], [3], [4], [5] and [6] hold 1 to 5, so this list takes StringTable slots 1
        // through 5 and leaves slot 0 out.
        ALCH_ITEMS = List.of(
            StringTable[IntTable[1]],
            StringTable[IntTable[3]],
            StringTable[IntTable[4]],
            StringTable[IntTable[5]],
            StringTable[IntTable[6]]
        );
        priorities = new NameCodeMap();
    }

    /**
     * Returns true when the inventory item's score, priority times quantity, is below the ground
     * item's; e.g. priority 5 with quantity 2 scores 10 against 3 with 4 scoring 12, so true. Both
     * names are looked up with get and multiplied with no default, so callers should pass only
     * names held in priorities.
     */
    public boolean isLessValuable(Item item1, TileItem item2) {
        // The comparison is mapped to IntTable[1] or IntTable[0] (1 or 0) and checked against 0,
        // which gives back the same boolean; the other conditions in this class follow that
        // pattern.
        return (isLessThan(
                        priorities.get(item1.getName()) * item1.getQuantity(),
                        priorities.get(item2.getName()) * item2.getQuantity())
                        ? IntTable[1]
                        : IntTable[0])
                != IntTable[0];
    }

    private static boolean isLessThan(int i1, int i2) {
        return i1 < i2;
    }

    /**
     * Hashes the password, keeps the first IntTable[8] (8) bytes of the digest as the DES key,
     * Base64-decodes the input and decrypts it into UTF-8 text. Any exception is printed and the
     * method returns null, so that StringTable slot holds null.
     */
    private static String desDecrypt(String s, String password) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            byte[] key = digest.digest(password.getBytes(StandardCharsets.UTF_8));

            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(key, IntTable[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // IntTable[3] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(IntTable[3], secretKey);
            byte[] decoded = Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8));
            byte[] decrypted = cipher.doFinal(decoded);
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private static boolean isNonZero(int i) {
        return i != 0;
    }

    /**
     * Picks a ground item that can join a stack already carried: candidates must be in the tracked
     * area, named and in priorities, then stackable with their id already present in the
     * inventory.
     */
    public Optional<TileItem> findBestStackableGroundItem() {
        // The highest quantity times priority wins; on a tie the negated distance to the local
        // player decides, so of two stacks scoring 20 at distances 3 and 5, the one at 3 is
        // returned. The result is empty when nothing passes the filters.
        return TileItems.getAll((item) ->
                ((isNonZero(
                                                npcTracker.isPointInArea(item.getWorldLocation())
                                                        ? IntTable[1]
                                                        : IntTable[0])
                                        && isNotNull(item.getName())
                                        && isNonZero(priorities.containsKey(item.getName())
                                                ? IntTable[1]
                                                : IntTable[0]))
                                ? IntTable[1]
                                : IntTable[0])
                        != IntTable[0])
                .stream()
                .filter(
                        (item) ->
                                ((isNonZero(item.isStackable() ? IntTable[1] : IntTable[0])
                                                && isNonZero(
                                                        Inventory.contains(
                                                                        new int[] {
                                                                            item.getId()
                                                                        })
                                                                ? IntTable[1]
                                                                : IntTable[0]))
                                        ? IntTable[1]
                                        : IntTable[0])
                                != IntTable[0])
                .max(
                        Comparator.comparingInt(
                                        (TileItem item) ->
                                                item.getQuantity()
                                                        * priorities.getOrDefault(
                                                                item.getName(), IntTable[2]))
                                .thenComparingDouble(
                                        (item) ->
                                                -item.getWorldLocation()
                                                        .distanceToHypotenuse(
                                                                Players.getLocal()
                                                                        .getWorldLocation())));
    }

    /**
     * Works like findBestStackableGroundItem but drops the stackable and already-held requirement,
     * so any prioritised item in the tracked area can be chosen.
     */
    public Optional<TileItem> findBestGroundItem() {
        // The second filter rejects an item only when alching is off and its name is in
        // ALCH_ITEMS; with alching on, every area candidate stays. Scoring and the nearer-wins
        // tie-break match the stackable search.
        return TileItems.getAll((item) ->
                        ((isNonZero(npcTracker.isPointInArea(item.getWorldLocation()) ? IntTable[1] : IntTable[0])
                                                && isNotNull(item.getName())
                                                && isNonZero(priorities.containsKey(item.getName()) ? IntTable[1] : IntTable[0]))
                                        ? IntTable[1]
                                        : IntTable[0])
                                != IntTable[0])
                .stream()
                .filter(
                        (item) ->
                                ((isZero(config.alch() ? IntTable[1] : IntTable[0])
                                                        && !isZero(ALCH_ITEMS.contains(item.getName()) ? IntTable[1] : IntTable[0]))
                                                ? IntTable[0]
                                                : IntTable[1])
                                        != IntTable[0])
                .max(
                        Comparator.comparingInt(
                                        (TileItem item) ->
                                                item.getQuantity()
                                                        * priorities.getOrDefault(
                                                                item.getName(), IntTable[2]))
                                .thenComparingDouble(
                                        (item) ->
                                                -item.getWorldLocation()
                                                        .distanceToHypotenuse(
                                                                Players.getLocal()
                                                                        .getWorldLocation())));
    }

    /**
     * Guice supplies the tracker used for the area check and the config read for the alch setting.
     */
    @Inject
    public LootTargets(NpcTracker npcTracker, SquireBandosConfig config) {
        this.npcTracker = npcTracker;
        this.config = config;
    }

    /**
     * Finds the inventory item with the smallest priority times quantity among named items held in
     * priorities, skipping any whose name equals StringTable slot 0; e.g. of scores 8 and 22 the
     * item scoring 8 is returned. The result is empty when none qualify.
     */
    public Optional<Item> findLowestValueItem() {
        return Inventory.getAll(
                        (item) ->
                                ((isNotNull(item.getName())
                                                && isNonZero(priorities.containsKey(item.getName()) ? IntTable[1] : IntTable[0]))
                                        ? IntTable[1]
                                        : IntTable[0])
                                        != IntTable[0])
                .stream()
                .filter(
                        (item) ->
                                (isZero((item.getName().equals(StringTable[IntTable[0]]) ? IntTable[1] : IntTable[0]))
                                        ? IntTable[1]
                                        : IntTable[0])
                                        != IntTable[0])
                .min(Comparator.comparingInt((item) -> priorities.get(item.getName()) * item.getQuantity()));
    }

    /**
     * Sized to IntTable[7] (6) slots, indices 0 to 5, and each slot is filled by one of the three
     * decoding helpers; a helper that returns null leaves its slot null.
     */
    private static void initStringTable() {
        StringTable = new String[IntTable[7]];
        StringTable[IntTable[0]] = desDecrypt("", "");
        StringTable[IntTable[1]] = cipherDecrypt("", "");
        StringTable[IntTable[3]] = desDecrypt("", "");
        StringTable[IntTable[4]] = xorDecode("", "");
        StringTable[IntTable[5]] = cipherDecrypt("", "");
        StringTable[IntTable[6]] = desDecrypt("", "");
    }

    /**
     * Values by index are 0, 1, -1, 2, 3, 4, 5, 6, 8. Index 2 (-1) is the default score in the
     * ground searches, and index 8 (8) is the DES key length.
     */
    private static void initIntTable() {
        IntTable = new int[9];
        IntTable[0] = 0;
        IntTable[1] = 1;
        IntTable[2] = -1;
        IntTable[3] = 2;
        IntTable[4] = 3;
        IntTable[5] = 4;
        IntTable[6] = 5;
        IntTable[7] = 6;
        IntTable[8] = 8;
    }

    /**
     * Follows the same steps as desDecrypt, except that the whole digest, not an 8-byte prefix,
     * becomes the key; any exception is printed and the result is null.
     */
    private static String cipherDecrypt(String s, String password) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            byte[] key = digest.digest(password.getBytes(StandardCharsets.UTF_8));

            SecretKeySpec secretKey = new SecretKeySpec(key, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(IntTable[3], secretKey);
            byte[] decoded = Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8));
            byte[] decrypted = cipher.doFinal(decoded);
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    /**
     * An unknown name gets priority 0 here, unlike the search scoring, which defaults to -1.
     */
    public int getPriority(TileItem i) {
        return priorities.getOrDefault(i.getName(), IntTable[0]);
    }

    /**
     * Base64-decodes the input to UTF-8 text and XORs each character with the password character
     * at the same position modulo the password length; with a 3-character password, character 4 is
     * paired with password character 1.
     */
    private static String xorDecode(String s, String password) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decoded = new StringBuilder();
        char[] passwordChars = password.toCharArray();
        int passwordIndex = IntTable[0];
        char[] encodedChars = s.toCharArray();
        int length = encodedChars.length;
        int index = IntTable[0];
        while (isLessThan(index, length)) {
            int c = encodedChars[index];
            decoded.append((char) (c ^ passwordChars[passwordIndex % passwordChars.length]));
            passwordIndex++;
            index++;
        }
        return String.valueOf(decoded);
    }

    private static boolean isZero(int i) {
        return i == 0;
    }
}

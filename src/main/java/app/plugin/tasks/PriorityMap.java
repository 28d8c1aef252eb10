/*
 * Maps item names to integer priorities, with ten entries written once by the constructor. The
 * keys are decoded into the static StringTable when the class loads, through helpers of the same
 * form as those in LootTargets, and the values are taken from IntTable. For that reason
 * initIntTable has to run before initStringTable, and both must finish before any instance is
 * built.
 */
package app.plugin.tasks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

class PriorityMap extends HashMap<String, Integer> {
    final ItemPicker parent;
    /**
     * Indices 0, 2, 3, 4, 6, 8, 10, 12, 14 and 15 hold 0 to 9 and select StringTable slots, while
     * 1, 5, 7, 9, 11 and 13 hold the priorities 22, 20, 18, 16, 14 and 11. Index 14 (8) serves as
     * a slot, a priority and the DES key length, and index 16 (10) sizes StringTable.
     */
    private static int[] IntTable;
    private static String[] StringTable;

    static {
        initIntTable();
        initStringTable();
    }

    /**
     * XORs the Base64-decoded text with the password, cycled by position, as in LootTargets.
     */
    private static String xorDecode(String s, String password) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decoded = new StringBuilder();
        char[] passwordChars = password.toCharArray();
        int passwordIndex = IntTable[0];
        char[] encodedChars = s.toCharArray();
        int length = encodedChars.length;
        int i = IntTable[0];
        while (isLessThan(i, length)) {
            char c = encodedChars[i];
            decoded.append((char) (c ^ passwordChars[passwordIndex % passwordChars.length]));
            passwordIndex++;
            i++;
        }
        return String.valueOf(decoded);
    }

    private static void initIntTable() {
        IntTable = new int[17];
        IntTable[0] = 0;
        IntTable[1] = 22;
        IntTable[2] = 1;
        IntTable[3] = 2;
        // 7 ^ 4 evaluates to 3.
        IntTable[4] = 7 ^ 4;
        IntTable[5] = 20;
        IntTable[6] = 4;
        IntTable[7] = 18;
        IntTable[8] = 5;
        IntTable[9] = 16;
        IntTable[10] = 6;
        IntTable[11] = 14;
        IntTable[12] = 7;
        IntTable[13] = 11;
        IntTable[14] = 8;
        IntTable[15] = 9;
        IntTable[16] = 10;
    }

    private static void initStringTable() {
        // All ten slots, 0 to 9, are assigned below.
        StringTable = new String[IntTable[16]];
        StringTable[IntTable[0]] = cipherDecrypt("", "");
        StringTable[IntTable[2]] = desDecrypt("", "");
        StringTable[IntTable[3]] = desDecrypt("", "");
        StringTable[IntTable[4]] = desDecrypt("", "");
        StringTable[IntTable[6]] = cipherDecrypt("", "");
        StringTable[IntTable[8]] = desDecrypt("", "");
        StringTable[IntTable[10]] = desDecrypt("", "");
        StringTable[IntTable[12]] = xorDecode("", "");
        StringTable[IntTable[14]] = xorDecode("", "");
        StringTable[IntTable[15]] = xorDecode("", "");
    }

    private static boolean isLessThan(int left, int right) {
        return left < right;
    }

    /**
     * Uses the whole digest as the key and otherwise matches desDecrypt, including null on any
     * exception.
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

    /**
     * Assigns falling priorities: slots 0 to 2 get 22, slots 3 to 7 get 20, 18, 16, 14 and 11, and
     * slots 8 and 9 get 8. If two slots decode to the same name, the later put overwrites the
     * earlier value and the map holds fewer than ten keys.
     */
    PriorityMap(ItemPicker parent) {
        this.parent = parent;

        put(StringTable[IntTable[0]], IntTable[1]);
        put(StringTable[IntTable[2]], IntTable[1]);
        put(StringTable[IntTable[3]], IntTable[1]);
        put(StringTable[IntTable[4]], IntTable[5]);
        put(StringTable[IntTable[6]], IntTable[7]);
        put(StringTable[IntTable[8]], IntTable[9]);
        put(StringTable[IntTable[10]], IntTable[11]);
        put(StringTable[IntTable[12]], IntTable[13]);
        put(StringTable[IntTable[14]], IntTable[14]);
        put(StringTable[IntTable[15]], IntTable[14]);
    }

    /**
     * Truncates the digest to IntTable[14] (8) bytes for the DES key and decrypts with mode
     * IntTable[3] (2, Cipher.DECRYPT_MODE); any exception is printed and the result is null.
     */
    private static String desDecrypt(String s, String password) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            byte[] key = digest.digest(password.getBytes(StandardCharsets.UTF_8));

            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(key, IntTable[14]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(IntTable[3], secretKey);
            byte[] decoded = Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8));
            byte[] decrypted = cipher.doFinal(decoded);
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}

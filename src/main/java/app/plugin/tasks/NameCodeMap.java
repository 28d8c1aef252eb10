/*
 * Maps string keys to integer codes, filled once per instance in the constructor. A static
 * initializer first fills the intConstants table and then builds stringKeys by passing each
 * encoded string through one of three decoders: XOR over Base64, DES, or AES with a key derived
 * from a message digest. That order matters because the decoders, the array size and every index
 * read intConstants. The constructor then makes 29 puts, each pairing a stringKeys slot with an
 * intConstants value, and several keys share the same value.
 */
package app.plugin.tasks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

class NameCodeMap
extends HashMap<String, Integer> {
    /**
     * Decoded keys, indexed by intConstants values and filled once by initStringKeys; any slot it
     * does not assign stays null.
     */
    private static String[] stringKeys;
    /**
     * Table that every index, array size, cipher mode and map value in this class is read from, so
     * it must be filled before anything else here runs.
     */
    private static int[] intConstants;

    /**
     * Derives a DES key by hashing the key's UTF-8 bytes and cutting the digest to
     * intConstants[10] bytes, then Base64-decodes the ciphertext and decrypts it; any exception is
     * printed and null is returned, so stringKeys slots can end up null.
     */
    private static String decryptDes(String ciphertext, String key) {
        try {
            // Arrays.copyOf truncates the digest when it is longer than the requested length and
            // pads it with zero bytes when it is shorter.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[10]), "DES");
            Cipher cipher2 = Cipher.getInstance("DES");
            // The mode argument comes from the constant table rather than a named Cipher constant,
            // so changing intConstants[3] changes the mode of both decryptors.
            cipher2.init(intConstants[3], keySpec);
            // The plaintext bytes are read back as UTF-8, matching how keys and ciphertexts are
            // encoded on the way in.
            return new String(cipher2.doFinal(Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * Allocates stringKeys with length intConstants[47] and decodes one slot per line; the indices
     * skip some table positions, and the constructor reads exactly the slots assigned here, no
     * others.
     */
    private static void initStringKeys() {
        stringKeys = new String[intConstants[47]];
        NameCodeMap.stringKeys[intConstants[0]] = NameCodeMap.decodeXor("", "");
        NameCodeMap.stringKeys[intConstants[2]] = NameCodeMap.decryptAes("", "");
        NameCodeMap.stringKeys[intConstants[3]] = NameCodeMap.decryptAes("", "");
        NameCodeMap.stringKeys[intConstants[4]] = NameCodeMap.decryptDes("", "");
        NameCodeMap.stringKeys[intConstants[5]] = NameCodeMap.decryptAes("", "");
        NameCodeMap.stringKeys[intConstants[7]] = NameCodeMap.decodeXor("", "");
        NameCodeMap.stringKeys[intConstants[8]] = NameCodeMap.decodeXor("", "");
        NameCodeMap.stringKeys[intConstants[9]] = NameCodeMap.decodeXor("", "");
        NameCodeMap.stringKeys[intConstants[10]] = NameCodeMap.decryptAes("", "");
        NameCodeMap.stringKeys[intConstants[12]] = NameCodeMap.decryptAes("", "");
        NameCodeMap.stringKeys[intConstants[14]] = NameCodeMap.decodeXor("", "");
        NameCodeMap.stringKeys[intConstants[16]] = NameCodeMap.decodeXor("", "");
        NameCodeMap.stringKeys[intConstants[18]] = NameCodeMap.decryptDes("", "");
        NameCodeMap.stringKeys[intConstants[20]] = NameCodeMap.decryptAes("", "");
        NameCodeMap.stringKeys[intConstants[22]] = NameCodeMap.decryptAes("", "");
        NameCodeMap.stringKeys[intConstants[24]] = NameCodeMap.decryptAes("", "");
        NameCodeMap.stringKeys[intConstants[25]] = NameCodeMap.decryptAes("", "");
        NameCodeMap.stringKeys[intConstants[26]] = NameCodeMap.decryptDes("", "");
        NameCodeMap.stringKeys[intConstants[27]] = NameCodeMap.decryptDes("", "");
        NameCodeMap.stringKeys[intConstants[28]] = NameCodeMap.decodeXor("", "");
        NameCodeMap.stringKeys[intConstants[30]] = NameCodeMap.decodeXor("", "");
        NameCodeMap.stringKeys[intConstants[32]] = NameCodeMap.decryptAes("", "");
        NameCodeMap.stringKeys[intConstants[34]] = NameCodeMap.decryptAes("", "");
        NameCodeMap.stringKeys[intConstants[36]] = NameCodeMap.decodeXor("", "");
        NameCodeMap.stringKeys[intConstants[38]] = NameCodeMap.decryptAes("", "");
        NameCodeMap.stringKeys[intConstants[39]] = NameCodeMap.decodeXor("", "");
        NameCodeMap.stringKeys[intConstants[41]] = NameCodeMap.decodeXor("", "");
        NameCodeMap.stringKeys[intConstants[43]] = NameCodeMap.decryptAes("", "");
        NameCodeMap.stringKeys[intConstants[45]] = NameCodeMap.decryptDes("", "");
    }

    /**
     * Base64-decodes the message, reads the bytes as UTF-8 text, then XORs each character with a
     * key character chosen by cycling through the key; for a 5-character message and a 2-character
     * key the key positions used are 0, 1, 0, 1, 0.
     */
    private static String decodeXor(String message, String key) {
        message = new String(Base64.getDecoder().decode(message.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        // The starting key position comes from the constant table, and the modulo below keeps
        // every later position inside the key.
        int keyIdx = intConstants[0];
        for (char c : message.toCharArray()) {
            result.append((char)(c ^ keyChars[keyIdx % keyChars.length]));
            ++keyIdx;
        }
        return String.valueOf(result);
    }

    /**
     * Hashes the key's UTF-8 bytes and uses the whole digest as the key, unlike decryptDes, which
     * truncates it; it Base64-decodes, decrypts, and on any exception prints the trace and returns
     * null.
     */
    private static String decryptAes(String ciphertext, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher2 = Cipher.getInstance("");
            cipher2.init(intConstants[3], keySpec);
            return new String(cipher2.doFinal(Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * Each put pairs a decoded key with a code from the table; if two keys decode to equal strings
     * the later put overwrites the earlier one, and null keys from failed decodes all share
     * HashMap's single null entry.
     */
    NameCodeMap() {
        this.put(stringKeys[intConstants[0]], intConstants[1]);
        this.put(stringKeys[intConstants[2]], intConstants[1]);
        this.put(stringKeys[intConstants[3]], intConstants[1]);
        this.put(stringKeys[intConstants[4]], intConstants[1]);
        this.put(stringKeys[intConstants[5]], intConstants[6]);
        this.put(stringKeys[intConstants[7]], intConstants[6]);
        this.put(stringKeys[intConstants[8]], intConstants[6]);
        this.put(stringKeys[intConstants[9]], intConstants[2]);
        this.put(stringKeys[intConstants[10]], intConstants[11]);
        this.put(stringKeys[intConstants[12]], intConstants[13]);
        this.put(stringKeys[intConstants[14]], intConstants[15]);
        this.put(stringKeys[intConstants[16]], intConstants[17]);
        this.put(stringKeys[intConstants[18]], intConstants[19]);
        this.put(stringKeys[intConstants[20]], intConstants[21]);
        this.put(stringKeys[intConstants[22]], intConstants[23]);
        this.put(stringKeys[intConstants[24]], intConstants[23]);
        this.put(stringKeys[intConstants[25]], intConstants[23]);
        this.put(stringKeys[intConstants[26]], intConstants[23]);
        this.put(stringKeys[intConstants[27]], intConstants[23]);
        this.put(stringKeys[intConstants[28]], intConstants[29]);
        this.put(stringKeys[intConstants[30]], intConstants[31]);
        this.put(stringKeys[intConstants[32]], intConstants[33]);
        this.put(stringKeys[intConstants[34]], intConstants[35]);
        this.put(stringKeys[intConstants[36]], intConstants[37]);
        this.put(stringKeys[intConstants[38]], intConstants[37]);
        this.put(stringKeys[intConstants[39]], intConstants[40]);
        this.put(stringKeys[intConstants[41]], intConstants[42]);
        this.put(stringKeys[intConstants[43]], intConstants[44]);
        this.put(stringKeys[intConstants[45]], intConstants[46]);
    }

    /**
     * Fills all 48 slots with constant bit and arithmetic expressions; the length 48 is fixed
     * here, so any index above 47 anywhere in the class would throw.
     */
    private static void initIntConstants() {
        intConstants = new int[48];
        NameCodeMap.intConstants[0] = (0xD ^ 0x2C) & ~(0x3D ^ 0x1C);
        NameCodeMap.intConstants[1] = ~0 & Integer.MAX_VALUE;
        NameCodeMap.intConstants[2] = " ".length();
        NameCodeMap.intConstants[3] = "  ".length();
        NameCodeMap.intConstants[4] = "   ".length();
        NameCodeMap.intConstants[5] = 132 ^ 128;
        NameCodeMap.intConstants[6] = -"  ".length() & (~0 & Integer.MAX_VALUE);
        NameCodeMap.intConstants[7] = 142 ^ 136 ^ "   ".length();
        NameCodeMap.intConstants[8] = 173 ^ 171;
        NameCodeMap.intConstants[9] = 91 ^ 92;
        NameCodeMap.intConstants[10] = 185 ^ 181 ^ (61 ^ 57);
        NameCodeMap.intConstants[11] = -(~18656 & 27375) & (~4353 & 131071);
        NameCodeMap.intConstants[12] = 67 + 126 - 166 + 118 ^ 47 + 123 - 161 + 143;
        NameCodeMap.intConstants[13] = ~0x2D40 & 0x1AFF8;
        NameCodeMap.intConstants[14] = 151 ^ 157;
        NameCodeMap.intConstants[15] = -(~0x423A & 0x63BB) & (~0x4800 & 0x98FFFF);
        NameCodeMap.intConstants[16] = 83 ^ 8 ^ (148 ^ 196);
        NameCodeMap.intConstants[17] = -(~0x3CE0 & 0x3DE2) & (~0x2800 & 0x98BF7F);
        NameCodeMap.intConstants[18] = 79 ^ 67;
        NameCodeMap.intConstants[19] = -(~0x323C & 0x3ABF) & (~0x2100 & 0x98BFFF);
        NameCodeMap.intConstants[20] = 37 + 97 - 5 + 56 ^ 80 + 28 - -32 + 40;
        NameCodeMap.intConstants[21] = -(~0x3C9 & 0x2BCD) & (~0x4100 & 0x98FF7F);
        NameCodeMap.intConstants[22] = 0 + 16 - -129 + 2 ^ 94 + 148 - 157 + 72;
        NameCodeMap.intConstants[23] = ~12561 & 112561;
        NameCodeMap.intConstants[24] = 153 + 154 - 230 + 103 ^ 84 + 71 - -11 + 21;
        NameCodeMap.intConstants[25] = 66 ^ 82;
        NameCodeMap.intConstants[26] = 70 ^ 87;
        NameCodeMap.intConstants[27] = 0 + 32 - -39 + 95 ^ 36 + 163 - 124 + 105;
        NameCodeMap.intConstants[28] = 11 + 81 - 48 + 91 ^ 72 + 18 - -16 + 42;
        NameCodeMap.intConstants[29] = -(~780 & 2047) & (~8708 & 126974);
        NameCodeMap.intConstants[30] = 112 ^ 100;
        NameCodeMap.intConstants[31] = ~0x507 & 0x17FEF;
        NameCodeMap.intConstants[32] = 147 ^ 131 ^ (94 ^ 91);
        NameCodeMap.intConstants[33] = ~0x850 & 0x17F50;
        NameCodeMap.intConstants[34] = 171 ^ 180 ^ (1 ^ 8);
        NameCodeMap.intConstants[35] = ~0x1046 & 0x17F76;
        NameCodeMap.intConstants[36] = 84 ^ 67;
        NameCodeMap.intConstants[37] = -(122 + 112 - 188 + 106) & (~0x1000 & 0x17BDF);
        NameCodeMap.intConstants[38] = 56 ^ 0 ^ (144 ^ 176);
        NameCodeMap.intConstants[39] = 103 ^ 126;
        NameCodeMap.intConstants[40] = ~57 & 8057;
        NameCodeMap.intConstants[41] = 164 ^ 190;
        NameCodeMap.intConstants[42] = ~9237 & 10237;
        NameCodeMap.intConstants[43] = 203 ^ 199 ^ (189 ^ 170);
        NameCodeMap.intConstants[44] = ~14413 & 15613;
        NameCodeMap.intConstants[45] = 163 ^ 151 ^ (177 ^ 153);
        NameCodeMap.intConstants[46] = ~5133 & 5933;
        NameCodeMap.intConstants[47] = 184 ^ 165;
    }

    static {
        // Must run before initStringKeys, which sizes and indexes its array and calls decoders
        // that all read intConstants.
        NameCodeMap.initIntConstants();
        NameCodeMap.initStringKeys();
    }
}

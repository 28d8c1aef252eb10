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

import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.SpellBook;

@TaskDesc(name = "Casting B2P", priority = 6)
public class CastBonesToPeachesTask extends Task {

    // encrypted item names and actions, decrypted once on class load
    private static final String[] TEXTS = new String[4];

    static {
        TEXTS[0] = decryptDes("", "");
        TEXTS[1] = decrypt("", "");
        TEXTS[2] = decryptDes("", "");
        TEXTS[3] = xorDecode("", "");
    }

    private final NpcTracker state;

    @Inject
    public CastBonesToPeachesTask(NpcTracker state) {
        this.state = state;
    }

    private static String decryptDes(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decrypt(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // base64-decodes the text, then xors each char with the repeating key
    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder()
                .decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : encoded.toCharArray()) {
            builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(builder);
    }

    @Override
    public boolean run() {
        if (!state.isLocalInArea() || state.isTrackedNpcAlive()) {
            return false;
        }
        if (state.hasNearbyMinion()) {
            return false;
        }

        if (!Inventory.contains(TEXTS[0], TEXTS[1])) {
            return false;
        }

        if (TileItems.getNearest(item -> item.getName().toLowerCase().contains(TEXTS[3])) != null && !Inventory.isFull() && state.getTicksUntilRespawn() > 12) {
            return false;
        }

        var bones = Inventory.getFirst(6926, 8015);

        if (bones != null) {
            bones.interact(TEXTS[2]);
        } else {
            var spell = SpellBook.Standard.BONES_TO_PEACHES;
            if (spell.canCast()) {
                Magic.cast(spell);
            } else {
                return false;
            }
        }
        sleep(4);
        return true;
    }
}

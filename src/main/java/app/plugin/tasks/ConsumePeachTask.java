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
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Consuming peaches", priority = 5, blocking = true)
public class ConsumePeachTask extends Task
{
    private static final int PEACH_HEAL_AMOUNT = 8;

    private static final String[] STRINGS = {
        xorDecode("", ""),
        cipherDecode("", "")
    };

    private final NpcTracker state;
    private final TickTimer eatTimer;

    @Inject
    public ConsumePeachTask(
        NpcTracker state,
        TickTimer eatTimer
    ) {
        this.state = state;
        this.eatTimer = eatTimer;
    }

    @Override
    public boolean run() {
        if (!state.isLocalInArea() || state.isTrackedNpcAlive()) return false;

        if (Combat.getMissingHealth() < PEACH_HEAL_AMOUNT || !eatTimer.isReady()) return false;

        Item peach = Inventory.getFirst(i -> i.getName().toLowerCase().contains(STRINGS[1]));

        if (peach == null) return false;

        peach.interact(STRINGS[0]);
        eatTimer.reset();
        return true;
    }

    // Base64-decodes the data and XORs it with the repeating key
    private static String xorDecode(String data, String key) {
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder out = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : data.toCharArray()) {
            out.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(out);
    }

    // Decrypts Base64 data with a key derived from the digest of the given key
    private static String cipherDecode(String data, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                .decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

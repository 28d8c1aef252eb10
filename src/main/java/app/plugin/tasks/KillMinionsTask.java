package app.plugin.tasks;

import com.google.inject.Inject;

import gg.normetro.bandos.SquireBandosConfig;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name="Killing minions")
public class KillMinionsTask extends Task {
    private final SquireBandosConfig config;
    private final NpcTracker state;

    private NPC findTargetNpc() {
        NPC minion;

        // 1) Prefer Steelwill
        minion = NPCs.getNearest(NpcChecks.STEELWILL.getId());
        if (_isNotNull(minion) && _isZero(minion.isDead() ? 1 : 0)) return minion;

        // 2) Else Strongsack
        minion = NPCs.getNearest(NpcChecks.STRONGSACK.getId());
        if (_isNotNull(minion) && _isZero(minion.isDead() ? 1 : 0)) return minion;

        // 3) Fallback to Grimspike
        return NPCs.getNearest(npc ->
                _isZero(npc.isDead() ? 1 : 0)
                        && _isEqual(npc.getId(), NpcChecks.GRIMSPIKE.getId())
        );
    }

    static private final String[] _stringDecoder;

    static private final int[] _fieldDecoder;

    static {
        _fieldDecoder = new int[7];
        _fieldDecoder[0] = 0;
        _fieldDecoder[1] = 1;
        _fieldDecoder[2] = 50;
        _fieldDecoder[3] = 10;
        _fieldDecoder[4] = 2;
        _fieldDecoder[5] = 3;
        _fieldDecoder[6] = 8;

        _stringDecoder = new String[_fieldDecoder[5]];

        // Handle obfuscated string #0
        String str0 = "";
        String key0 = "";
        try {
        javax.crypto.SecretKey secretKey0 = new javax.crypto.spec.SecretKeySpec(
        java.util.Arrays.copyOf(
        java.security.MessageDigest.getInstance("").digest(key0.getBytes(java.nio.charset.StandardCharsets.UTF_8)), 8), "DES"
        );
        javax.crypto.Cipher cipher0 = javax.crypto.Cipher.getInstance("DES");
        cipher0.init(javax.crypto.Cipher.DECRYPT_MODE, secretKey0);
        String decryptedString0 = new String(cipher0.doFinal(java.util.Base64.getDecoder().decode(str0.getBytes(java.nio.charset.StandardCharsets.UTF_8))), java.nio.charset.StandardCharsets.UTF_8);
        _stringDecoder[0] = decryptedString0;
        } catch (Exception e0) {
        e0.printStackTrace();
        _stringDecoder[0] = null;
        }

        // Handle obfuscated string #1
        String str1 = "";
        String key1 = "KCUAG";
        try {
        javax.crypto.SecretKey secretKey1 = new javax.crypto.spec.SecretKeySpec(
        java.security.MessageDigest.getInstance("").digest(key1.getBytes(java.nio.charset.StandardCharsets.UTF_8)), "Blowfish"
        );
        javax.crypto.Cipher cipher1 = javax.crypto.Cipher.getInstance("Blowfish");
        cipher1.init(javax.crypto.Cipher.DECRYPT_MODE, secretKey1);
        String decryptedString1 = new String(cipher1.doFinal(java.util.Base64.getDecoder().decode(str1.getBytes(java.nio.charset.StandardCharsets.UTF_8))), java.nio.charset.StandardCharsets.UTF_8);
        _stringDecoder[1] = decryptedString1;
        } catch (Exception e1) {
        e1.printStackTrace();
        _stringDecoder[1] = null;
        }

        // Handle obfuscated string #2
        String str2 = "";
        String key2 = "";
        try {
        javax.crypto.SecretKey secretKey2 = new javax.crypto.spec.SecretKeySpec(
        java.util.Arrays.copyOf(
        java.security.MessageDigest.getInstance("").digest(key2.getBytes(java.nio.charset.StandardCharsets.UTF_8)), 8), "DES"
        );
        javax.crypto.Cipher cipher2 = javax.crypto.Cipher.getInstance("DES");
        cipher2.init(javax.crypto.Cipher.DECRYPT_MODE, secretKey2);
        String decryptedString2 = new String(cipher2.doFinal(java.util.Base64.getDecoder().decode(str2.getBytes(java.nio.charset.StandardCharsets.UTF_8))), java.nio.charset.StandardCharsets.UTF_8);
        _stringDecoder[2] = decryptedString2;
        } catch (Exception e2) {
        e2.printStackTrace();
        _stringDecoder[2] = null;
        }
    }

    private static boolean _isEqual(int a, int b) {
        return a == b;
    }

    private static boolean _isGreater(int a, int b) {
        return a > b;
    }

    private static boolean _isNonZero(int v) {
        return v != 0;
    }

    private static boolean _isGreaterOrEqual(int a, int b) {
        return a >= b;
    }

    private static boolean _isZero(int v) {
        return v == 0;
    }

    private static boolean _isNotNull(Object obj) {
        return obj != null;
    }

    private static boolean _isNull(Object obj) {
        return obj == null;
    }

    @Inject
    public KillMinionsTask(NpcTracker state,
                           SquireBandosConfig config)
    {
        this.state = state;
        this.config = config;
    }

    public boolean run() {
        if (_isNonZero(state.isLocalInArea() ? 1 : 0) && !_isNonZero(state.isTrackedNpcAlive() ? 1 : 0)) {
            NPC target = findTargetNpc();
            if (_isNull(target)) return _fieldDecoder[0] != 0;

            if (_isNotNull(Players.getLocal().getInteracting())) return _fieldDecoder[0] != 0;

            if (_isNonZero(config.useBlowpipe() ? 1 : 0)) {
                Item blowpipe = Inventory.getFirst(_stringDecoder[_fieldDecoder[0]]);
                if (_isNotNull(blowpipe)) {
                    blowpipe.interact(_stringDecoder[_fieldDecoder[1]]);
                    return (_fieldDecoder[1] != 0);
                }

                if (_isZero(Combat.isSpecEnabled() ? 1 : 0)
                        && _isGreaterOrEqual(Combat.getSpecEnergy(), _fieldDecoder[2])
                        && _isGreater(Combat.getMissingHealth(), _fieldDecoder[3])) {
                    Combat.toggleSpec();
                }
            }

            target.interact(_stringDecoder[_fieldDecoder[4]]);
            sleep(2);
            return (_fieldDecoder[1] != 0);
        }
        return _fieldDecoder[0] != 0;
    }
}

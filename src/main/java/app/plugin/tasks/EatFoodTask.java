package app.plugin.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import net.runelite.api.Item;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name="Eating food", priority = 8)
public class EatFoodTask extends Task {

    private final MoveToTileTask moveToTileTask;
    private final SpawnRotation rotation;
    private final TickTimer eatTimer;
    private final NpcTracker state;

    private static final int[] _fieldDecoder;

    static private final String[] _stringDecoder;

    static {
        _fieldDecoder = new int[7];
        _fieldDecoder[0] = 0;
        _fieldDecoder[1] = 65;
        _fieldDecoder[2] = 1;
        _fieldDecoder[3] = 2;
        _fieldDecoder[4] = 3;
        _fieldDecoder[5] = 4;
        _fieldDecoder[6] = 8;

        _stringDecoder = new String[_fieldDecoder[5]];

        // Handle obfuscated string #0
        String str0 = "";
        String key0 = "";
        str0 = new String(java.util.Base64.getDecoder().decode(str0.getBytes(java.nio.charset.StandardCharsets.UTF_8)), java.nio.charset.StandardCharsets.UTF_8);
        StringBuilder decoded0 = new StringBuilder();
        char[] keyChars0 = key0.toCharArray();
        int keyIndex0 = 0;
        for (char c : str0.toCharArray()) {
            decoded0.append((char)(c ^ keyChars0[keyIndex0 % keyChars0.length]));
            keyIndex0++;
        }
        String decryptedString0 = String.valueOf(decoded0);
        _stringDecoder[0] = decryptedString0;

        // Handle obfuscated string #1
        String str1 = "";
        String key1 = "";

        try {
        javax.crypto.SecretKey secretKey1 = new javax.crypto.spec.SecretKeySpec(
        java.util.Arrays.copyOf(
        java.security.MessageDigest.getInstance("").digest(key1.getBytes(java.nio.charset.StandardCharsets.UTF_8)), 8), "DES"
        );
        javax.crypto.Cipher cipher1 = javax.crypto.Cipher.getInstance("DES");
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

        // Handle obfuscated string #3
        String str3 = "";
        String key3 = "";
        try {
        javax.crypto.SecretKey secretKey3 = new javax.crypto.spec.SecretKeySpec(
        java.security.MessageDigest.getInstance("").digest(key3.getBytes(java.nio.charset.StandardCharsets.UTF_8)), ""
        );
        javax.crypto.Cipher cipher3 = javax.crypto.Cipher.getInstance("");
        cipher3.init(javax.crypto.Cipher.DECRYPT_MODE, secretKey3);
        String decryptedString3 = new String(cipher3.doFinal(java.util.Base64.getDecoder().decode(str3.getBytes(java.nio.charset.StandardCharsets.UTF_8))), java.nio.charset.StandardCharsets.UTF_8);
        _stringDecoder[3] = decryptedString3;
        } catch (Exception e3) {
        e3.printStackTrace();
        _stringDecoder[3] = null;
        }
    }

    private boolean _fallback() {
        return 0 != _fieldDecoder[0];
    }

    private static boolean _isNull(Object obj) {
        return obj == null;
    }

    private static boolean _isNonZero(int v) {
        return v != 0;
    }

    private static boolean _isLessOrEqual(int a, int b) {
        return a <= b;
    }

    private static boolean _isNotNull(Object obj) {
        return obj != null;
    }

    @Inject
    public EatFoodTask(NpcTracker state,
                       SpawnRotation rotation,
                       TickTimer eatTimer,
                       MoveToTileTask moveToTileTask)
    {
        this.state = state;
        this.rotation = rotation;
        this.eatTimer = eatTimer;
        this.moveToTileTask = moveToTileTask;
    }

    @Override
    public boolean run() {
        if (_isNonZero(state.isLocalInArea() ? 1 : 0) && !_isZero(state.hasNearbyCannon() ? 1 : 0)) {
            if (_isNonZero(state.isTrackedNpcAlive() ? 1 : 0) && _isNotNull(rotation.getCurrentPoint())) {
                return _fallback();
            }

            if (_isLessOrEqual(Combat.getCurrentHealth(), _fieldDecoder[1]) && !_isZero(eatTimer.isReady() ? 1 : 0)) {
                if (_isNonZero(moveToTileTask.isInteracted() ? 1 : 0) && _isNonZero(state.isTrackedNpcAlive() ? 1 : 0)) {
                    return _fallback();
                }
                // First item with the eat action whose name is not the excluded one
                Item food = Inventory.getFirst(item ->
                        (_isZero(item.getName().equals(_stringDecoder[_fieldDecoder[3]]) ? 1 : 0) && _isNonZero(item.hasAction(i -> _stringDecoder[_fieldDecoder[4]].equals(i)) ? 1 : 0) ? _fieldDecoder[2] : _fieldDecoder[0]) != 0
                );

                if (_isNull(food)) {
                    food = Inventory.getFirst(_stringDecoder[_fieldDecoder[0]]);
                }

                if (_isNull(food)) return _fallback();

                food.interact(_stringDecoder[_fieldDecoder[2]]);
                eatTimer.reset();
                return (_fieldDecoder[2] != 0);
            }

            return (_fieldDecoder[0] != 0);
        }
        return _fallback();
    }

    private static boolean _isZero(int v) {
        return v == 0;
    }
}

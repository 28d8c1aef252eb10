package gg.normetro.bandos.overlay;

import com.google.inject.Inject;

import gg.normetro.bandos.SquireBandos;
import gg.normetro.client.plugins.fw.TaskManager;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;
import net.unethicalite.api.magic.SpellBook;
import net.unethicalite.client.Static;

import app.plugin.tasks.NpcTracker;
import app.plugin.tasks.PrayerTracker;
import app.plugin.tasks.PlaceCannonTask;

public class BandosInfoBox extends OverlayPanel {

    private static int[] constants;
    private final PlaceCannonTask placeCannonTask;
    private final NpcTracker npcTracker;
    private final PrayerTracker prayerTracker;
    private static String[] labels;
    private final SquireBandos plugin;
    private final TaskManager taskManager;

    static {
        BandosInfoBox.initIntConstants();
        BandosInfoBox.initStringLabels();
    }

    @Override
    public Dimension render(Graphics2D graphics) {
        if (BandosInfoBox.isNonZero(this.plugin.isPaintDisabled() ? 1 : 0)) {
            return null;
        }
        this.panelComponent.setBorder(new Rectangle(constants[0], constants[0], constants[0], constants[0]));
        this.panelComponent.getChildren().add(TitleComponent.builder().color(ColorScheme.BRAND_ORANGE).text(labels[constants[1]]).build());
        this.panelComponent.getChildren().add(LineComponent.builder().left(labels[constants[2]]).right(String.valueOf(this.npcTracker.getKillCount())).build());
        this.panelComponent.getChildren().add(LineComponent.builder().left(labels[constants[3]]).right(String.valueOf(this.npcTracker.getDespawnCount())).build());
        this.panelComponent.getChildren().add(LineComponent.builder().left(labels[constants[4]]).right(String.valueOf(this.npcTracker.isTrackedNpcAlive())).build());
        // remaining ticks, never below zero
        int remainingTicks = Math.max(constants[1], this.placeCannonTask.getNextActionTick() - Static.getClient().getTickCount());
        this.panelComponent.getChildren().add(LineComponent.builder().left(labels[constants[5]]).right(String.valueOf(remainingTicks)).build());
        this.panelComponent.getChildren().add(LineComponent.builder().left(labels[constants[6]]).right(String.valueOf(SpellBook.Standard.BONES_TO_PEACHES.canCast())).build());
        this.panelComponent.getChildren().add(LineComponent.builder().left(labels[constants[7]]).right(this.taskManager.getCurrentTask()).build());
        return super.render(graphics);
    }

    private static String desDecryptBase64(String encoded, String key) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("");
            byte[] bytes = messageDigest.digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(bytes, 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[3], secretKey);
            byte[] cipherText;
            byte[] arrby = Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8));
            cipherText = cipher.doFinal(arrby);
            return new String(cipherText, StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static boolean isNonZero(int n) {
        if (n != 0) {
            return true;
        }
        return false;
    }

    @Inject
    public BandosInfoBox(SquireBandos plugin, NpcTracker npcTracker, PrayerTracker prayerTracker, PlaceCannonTask placeCannonTask) {
        this.plugin = plugin;
        this.npcTracker = npcTracker;
        this.prayerTracker = prayerTracker;
        this.taskManager = plugin.getManager();
        this.placeCannonTask = placeCannonTask;
        this.setPosition(OverlayPosition.TOP_LEFT);
    }

    private static String decryptBase64Cipher(String encoded, String key) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("");
            byte[] bytes = messageDigest.digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKey = new SecretKeySpec(bytes, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[3], secretKey);
            byte[] cipherText;
            byte[] arrby = Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8));
            cipherText = cipher.doFinal(arrby);
            return new String(cipherText, StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static void initIntConstants() {
        constants = new int[10];
        constants[0] = 0xBD ^ 0xB7;
        constants[1] = (0xEF ^ 0xAF) & ~(0x1B ^ 0x5B);
        constants[2] = " ".length();
        constants[3] = "  ".length();
        constants[4] = "   ".length();
        constants[5] = 0xB2 ^ 0xB6;
        constants[6] = 0x2E ^ 0xD ^ (0x59 ^ 0x7F);
        constants[7] = 0x8B ^ 0x8D;
        constants[8] = 0x21 ^ 0x3E ^ (0x9 ^ 0x11);
        constants[9] = 0x3D ^ 0x54 ^ (0xCD ^ 0xAC);
    }

    private static boolean isLessThan(int n, int n2) {
        if (n < n2) {
            return true;
        }
        return false;
    }

    private static void initStringLabels() {
        labels = new String[constants[8]];
        labels[constants[1]] = BandosInfoBox.desDecryptBase64("", "");
        labels[constants[2]] = BandosInfoBox.decryptBase64Cipher("", "");
        labels[constants[3]] = BandosInfoBox.desDecryptBase64("", "");
        labels[constants[4]] = BandosInfoBox.xorDecode("", "");
        labels[constants[5]] = BandosInfoBox.decryptBase64Cipher("", "");
        labels[constants[6]] = BandosInfoBox.decryptBase64Cipher("", "");
        labels[constants[7]] = BandosInfoBox.xorDecode("", "");
    }

    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int i = constants[1];
        char[] stringChars = encoded.toCharArray();
        int n = stringChars.length;
        int n2 = constants[1];
        while (BandosInfoBox.isLessThan(n2, n)) {
            char stringChar = stringChars[n2];
            sb.append((char)(stringChar ^ keyChars[i % keyChars.length]));
            "".length();
            ++i;
            ++n2;
            "".length();
            if (("  ".length() << 4 << 4 & ~(" ".length() << 4 << 4)) < 0) {
                return null;
            }
        }
        return String.valueOf(sb);
    }
}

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

import lombok.Getter;

import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.NpcSpawned;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.client.Static;

@TaskDesc(name = "Moving to next tile", priority = 9, register = true)
@Singleton
public class MoveToTileTask extends Task {

    // encrypted npc name and chat texts, decrypted once on class load
    private static final String[] TEXTS = new String[3];

    static {
        TEXTS[0] = decryptBlowfish("", "");
        TEXTS[1] = decryptDes("", "");
        TEXTS[2] = decryptDes("", "tQlak");
    }

    private final NpcTracker state;
    private final SpawnRotation rotation;
    @Getter
    private boolean interacted;
    private boolean pathActive;
    private boolean ready = true;
    private int lastEventTick = -1;

    @Inject
    public MoveToTileTask(NpcTracker state, SpawnRotation rotation) {
        this.state = state;
        this.rotation = rotation;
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

    private static String decryptBlowfish(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Subscribe
    public void onChatMessage(ChatMessage message) {
        if (message.getMessage().contains(TEXTS[1])) {
            lastEventTick = Static.getClient().getTickCount() + 3;
        }

        if (message.getMessage().contains(TEXTS[2])) {
            ready = false;
        }
    }

    @Subscribe
    public void onNpcSpawned(NpcSpawned event) {

        if (!event.getNpc().getName().equals(TEXTS[0])) {
            return;
        }

        ready = false;
    }

    @Subscribe
    public void onAnimationChanged(AnimationChanged event) {
        if (event.getActor() != Players.getLocal()) {
            return;
        }

        if (event.getActor().getAnimation() == 426) {
            lastEventTick = Static.getClient().getTickCount();
        }
    }

    @Override
    public boolean run() {

        if (!state.isLocalInArea()) {
            pathActive = true;
            ready = true;
            return false;
        }

        if (!state.hasNearbyCannon()) {
            return false;
        }

        if (!state.isTrackedNpcAlive()) {
            return false;
        }

        var endPoint = rotation.getEndWorldPoint();

        // not standing on the path endpoint yet, walk to it.
        if (pathActive && !endPoint.equals(Players.getLocal().getWorldLocation())) {
            ready = true;
            Movement.setDestination(endPoint);
            return true;
        }

        var nextPoint = rotation.getNextPoint();

        // no next point: walk to the nearest point unless already moving.
        if (nextPoint == null) {

            if (Players.getLocal().isMoving()) {
                return false;
            }

            var currentPoint = rotation.getNearestWorldPoint();

            if (currentPoint != null) {
                Movement.setDestination(currentPoint);
                return true;
            }

            return false;
        }

        // only move on while the player is interacting with something
        if (Players.getLocal().getInteracting() == null) {
            return false;
        }

        var nextWorldPoint = SpawnRotation.toLocalWorldPoint(nextPoint);

        if (nextWorldPoint == null) {
            return false;
        }

        var tick = Static.getClient().getTickCount();
        var npc = state.getTrackedNpc().getNpc();

        // last event is more than a tick old and the tracked npc is far away
        if (lastEventTick != -1 && tick - lastEventTick > 1 && npc.distanceTo(Players.getLocal()) > 3) {
            return false;
        }

        if (SpawnRotation.isAtEnd() && !ready) {
            ready = true;
            sleep(4);
            return true;
        }

        if (ready && pathActive) {
            pathActive = false;
        }

        sleep(1);

        // interact with the nearest object instead of walking
        if (rotation.isReachable()) {
            var obj = TileObjects.getNearest(7);
            obj.interact(0);
            interacted = true;
            return true;
        }

        Movement.setDestination(nextWorldPoint);
        interacted = false;

        return true;
    }
}

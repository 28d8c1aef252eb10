/*
 * Follows one NPC through spawn, despawn and game-tick events, counts despawns seen while the
 * player stands inside a fixed region-local area, and measures the ticks left until a respawn. The
 * three target names are decrypted once at class load, and each event handler compares against one
 * of them by exact name. Spawn events and the tick fallback set trackedNpc, while despawn events
 * clear it and stamp the tick that getTicksUntilRespawn reads. Area checks first require a loaded
 * map region to equal SpawnRotation.getBossRegion().
 */
package app.plugin.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.NpcDespawned;
import net.runelite.api.events.NpcSpawned;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.coords.RectangularArea;
import net.unethicalite.api.coords.RegionPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Vars;

@Singleton
public class NpcTracker {

    private static int[] constants;
    private static String[] npcNames;
    private static final RectangularArea AREA;
    private static final int RESPAWN_TICKS;

    private final Client client;
    private NpcStatus trackedNpc;
    private int despawnCount;
    /**
     * The value -1 marks that no despawn has been seen yet, and getTicksUntilRespawn returns it
     * unchanged until one is.
     */
    private int lastDespawnTick = constants[0];

    @Inject
    public NpcTracker(Client client) {
        this.client = client;
    }

    public NpcStatus getTrackedNpc() {
        return trackedNpc;
    }

    public int getDespawnCount() {
        return despawnCount;
    }

    public int getKillCount() {
        return Vars.getBit(3975);
    }

    public int getTicksUntilRespawn() {
        // After a despawn at tick 1000, reading at tick 1040 gives 1000 + 150 - 1040 = 110, and
        // the result goes negative once the 150 ticks have passed.
        return lastDespawnTick == constants[0]
            ? constants[0]
            : lastDespawnTick + RESPAWN_TICKS - client.getTickCount();
    }

    public boolean hasNearbyLivingMinion() {
        return NPCs.getNearest(npc ->
            !npc.isDead() && NpcChecks.fromNpc(npc) != null
        ) != null;
    }

    public boolean isTrackedNpcAlive() {
        return trackedNpc != null && trackedNpc.isBusy();
    }

    public boolean hasNearbyCannon() {
        return TileObjects.getNearest(7, 43029) != null;
    }

    public boolean hasNearbyMinion() {
        return NPCs.getNearest(npc ->
            NpcChecks.fromNpc(npc) != null
        ) != null;
    }

    public boolean isLocalInArea() {
        return isPointInArea(Players.getLocal().getWorldLocation());
    }

    @Subscribe
    public void onNpcSpawned(NpcSpawned event) {
        String name = event.getNpc().getName();
        // Matches the first decrypted name, and a matching spawn replaces any NPC already tracked.
        if (!name.equals(npcNames[constants[1]])) {
            return;
        }

        trackedNpc = new NpcStatus(event.getNpc());
    }

    @Subscribe
    public void onNpcDespawned(NpcDespawned event) {
        String name = event.getNpc().getName();
        if (!name.equals(npcNames[constants[2]])) {
            return;
        }

        if (isLocalInArea()) {
            // Only despawns seen while the player stands in the area are counted, but the tick
            // stamp and the clearing below run for every matching despawn.
            despawnCount += constants[2];
        }

        lastDespawnTick = client.getTickCount();
        trackedNpc = null;
    }

    @Subscribe
    public void onGameTick(GameTick event) {
        // Scans only while nothing is tracked, so an NPC already nearby is picked up without a
        // spawn event being handled.
        if (trackedNpc != null) {
            return;
        }

        NPC npc = NPCs.getNearest(npcNames[constants[3]]);
        if (npc == null) {
            return;
        }

        trackedNpc = new NpcStatus(npc);
    }

    public boolean isPointInArea(WorldPoint point) {
        RegionPoint rp = RegionPoint.fromWorld(point);
        // Outside the tracked region, every point is reported as outside the area.
        if (!isInTrackedRegion()) {
            return constants[1] != 0;
        }

        // All four bounds are inclusive, so a point on the area's edge counts as inside.
        return rp.getX() >= AREA.getMinX() && rp.getX() <= AREA.getMaxX()
            && rp.getY() >= AREA.getMinY() && rp.getY() <= AREA.getMaxY();
    }

    public boolean isInTrackedRegion() {
        int[] regions = client.getMapRegions();
        // Returns true as soon as any loaded map region equals the boss region, and false if none
        // does, including when the region array is empty.
        for (int region : regions) {
            if (region == SpawnRotation.getBossRegion()) {
                return constants[2] != 0;
            }
        }

        return constants[1] != 0;
    }

    private static String decrypt(String cipherText, String key) {
        try {
            // The key string is hashed with MD5, and the digest becomes the Blowfish key for the
            // Base64-decoded text. Any failure prints the stack trace and yields null.
            MessageDigest md = MessageDigest.getInstance("MD5");
            SecretKeySpec secretKeySpec = new SecretKeySpec(md.digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            byte[] cipherData = cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8)));
            return new String(cipherData, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    static {
        // The constants must be filled first, because initStrings, RESPAWN_TICKS and AREA all
        // index into them.
        initConstants();
        initStrings();

        RESPAWN_TICKS = constants[4];
        AREA = new RectangularArea(constants[8], constants[9], constants[10], constants[11]);
    }

    private static void initStrings() {
        npcNames = new String[constants[12]];
        npcNames[constants[1]] = decrypt("j4iQSjoXrWgl2ZkEPTqS9qSXjv2J+lCa", "sZMqd");
        npcNames[constants[2]] = decrypt("+wjsMW1nCB5qPtYoSBp2wTUfYrLYunOM", "LzPkm");
        npcNames[constants[3]] = decrypt("h/JpGsE3p14lIp7ykCEKRtBjGu89vJQC", "hLpbz");
    }

    private static void initConstants() {
        constants = new int[13];
        constants[0] = -1;
        constants[1] = 0;
        constants[2] = 1;
        constants[3] = 2;
        constants[4] = 150;
        constants[5] = 3975;
        constants[6] = 7;
        constants[7] = 43029;
        constants[8] = 48;
        constants[9] = 39;
        constants[10] = 60;
        constants[11] = 57;
        constants[12] = 3;
    }
}

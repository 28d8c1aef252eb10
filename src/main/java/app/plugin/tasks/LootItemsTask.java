package app.plugin.tasks;

import com.google.inject.Inject;

import gg.normetro.bandos.SquireBandosConfig;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.TileItem;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Looting Items", priority = 5, blocking = true)
public class LootItemsTask extends Task
{
    private static final String[] STRINGS = {
        desDecode("", ""),
        xorDecode("", ""),
        desDecode("", ""),
        xorDecode("", ""),
        desDecode("", "")
    };

    private final NpcTracker state;
    private final LootTargets lootTargets;
    private final ItemPicker itemFinder;
    private final SquireBandosConfig config;

    @Inject
    public LootItemsTask(
        NpcTracker state,
        LootTargets lootTargets,
        ItemPicker itemFinder,
        SquireBandosConfig config
    ) {
        this.state = state;
        this.lootTargets = lootTargets;
        this.itemFinder = itemFinder;
        this.config = config;
    }

    @Override
    public boolean run() {
        if (!state.isLocalInArea() || state.isTrackedNpcAlive()) return false;

        TileItem targetLoot = findLootTarget();
        if (targetLoot == null) return false;

        boolean isHighPriorityLoot = lootTargets.getPriority(targetLoot) == Integer.MAX_VALUE;

        if (state.hasNearbyLivingMinion() && !isHighPriorityLoot) return false;
        if (state.getTicksUntilRespawn() <= 20 && !isHighPriorityLoot) return false;

        if (Movement.isRunEnabled() && config.turnOffRun())
            Movement.toggleRun();

        if (Inventory.isFull() && (!Inventory.contains(targetLoot.getId()) || !targetLoot.isStackable())) {
            Item preferredEat = itemFinder.getPreferredItem();
            if (preferredEat != null) {
                String blockedAction = STRINGS[0];
                if (preferredEat.hasAction(action -> blockedAction.equals(action))) return false;
                preferredEat.interact(STRINGS[1]);
                return true;
            }

            Item lootConsumable = lootTargets.findLowestValueItem().orElse(null);
            if (lootConsumable == null) return false;
            if (!lootTargets.isLessValuable(lootConsumable, targetLoot)) return false;

            lootConsumable.interact(STRINGS[2]);
        }

        if (Movement.shouldWalk()) {
            targetLoot.interact(STRINGS[3]);
            sleep(1);
        }

        return true;
    }

    private TileItem findLootTarget() {
        TileItem targetLoot = lootTargets.findBestGroundItem().orElse(null);

        if (targetLoot == null) return null;

        if (lootTargets.getPriority(targetLoot) == Integer.MAX_VALUE)
            return targetLoot;

        List<TileItem> matchingNearbyLoot = TileItems.getAll(i -> i.isStackable() && Inventory.contains(i.getId()) && i.getWorldLocation().equals(Players.getLocal().getWorldLocation()));
        if (!matchingNearbyLoot.isEmpty()) return matchingNearbyLoot.get(0);

        if (Inventory.isFull())
            return lootTargets.findBestStackableGroundItem().orElse(targetLoot);

        TileItem nhLoot = TileItems.getNearest(i -> i.getName().toLowerCase().contains(STRINGS[4]));
        if (nhLoot != null && Combat.getMissingHealth() > 8)
            return nhLoot;

        return targetLoot;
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

    // Decrypts Base64 data with DES, keyed by the first 8 bytes of the key's digest
    private static String desDecode(String data, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                .decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

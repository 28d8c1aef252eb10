/*
 * Drives each supply task's run directly on a laid scene and expects false at every guard. Each
 * step changes one condition, so each assertion pins down the guard named in its message.
 */
package app.plugin.tasks;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Skill;
import net.runelite.api.events.NpcDespawned;
import net.unethicalite.api.magic.SpellBook;

/**
 * Eating, peaches, Bones to Peaches, the ranging potion and alching go on to texts that the code
 * hides (or, for alching, to LootTargets, whose static data fails on them). Here they are tested
 * up to that point: with each scene laid so that the task would reach it, the guards before it
 * have to turn the task back first.
 */
class SupplyTaskTest {

    // At tick 10, when the food timer that no one has set yet is ready
    private static Scene inRoomWith(Item item, int hitpoints) {
        Scene scene = new Scene();
        scene.client.setTickCount(10);
        scene.client.setInventoryItem(0, item);
        // Sets the boosted hitpoints level that the health guards read.
        scene.client.getBoostedSkillLevels().put(Skill.HITPOINTS, hitpoints);
        return scene;
    }

    private static NPC minion(Scene scene) {
        // Grimspike at room(50, 50) counts as a live minion for the guards.
        return scene.add(new NPC(NpcChecks.GRIMSPIKE.getId(), "Sergeant Grimspike", Scene.room(50, 50)));
    }

    @Test
    void eatingWaitsForLowHealthTheTimerAndABreakInTheRotation() throws Exception {
        Scene scene = inRoomWith(new Item(385, "Shark", 1, "Eat"), 99);
        scene.cannon();
        scene.start();
        EatFoodTask task = scene.get(EatFoodTask.class);
        // At 99 hitpoints, the task holds back even though the timer is ready.
        assertFalse(task.run());

        scene.client.getBoostedSkillLevels().put(Skill.HITPOINTS, 60);
        scene.get(TickTimer.class).reset();
        // A reset at 10 checked at 13 is three ticks, one short of the four that RulesTest shows
        // isReady needs.
        scene.client.setTickCount(13);
        assertFalse(task.run(), "timer not ready");

        scene.boss();
        // The tick lets the trackers find the boss, while the player still stands on room(51, 54),
        // the rotation's first tile.
        scene.ticks(1);
        assertFalse(task.run(), "fighting on a rotation tile");

        scene.me.setWorldLocation(Scene.room(50, 50));
        scene.client.getTileObjects().clear();
        // The player is now off the rotation, but with no cannon the last guard still turns the
        // task back.
        assertFalse(task.run(), "no cannon");
    }

    @Test
    void peachesWaitForMissingHealthAndTheSharedTimer() throws Exception {
        Scene scene = inRoomWith(new Item(6883, "Peach", 1, "Eat"), 95);
        scene.start();
        ConsumePeachTask task = scene.get(ConsumePeachTask.class);
        // At 95 hitpoints, the task holds back.
        assertFalse(task.run());

        scene.client.getBoostedSkillLevels().put(Skill.HITPOINTS, 80);
        scene.get(TickTimer.class).reset();
        scene.client.setTickCount(13);
        assertFalse(task.run(), "timer not ready");

        // Tick 14 is four ticks after the reset, so the timer no longer holds the task back and
        // only the live boss does.
        scene.client.setTickCount(14);
        scene.boss();
        scene.ticks(1);
        assertFalse(task.run(), "boss alive");
    }

    @Test
    void bonesToPeachesWaitsUntilNoMinionIsLeft() throws Exception {
        boolean[] inventoryRead = new boolean[1];
        // getName is overridden to flag the moment the task reads the inventory.
        Scene scene = inRoomWith(new Item(526, "Bones", 1) {
            @Override
            public String getName() {
                inventoryRead[0] = true;
                return super.getName();
            }
        }, 99);
        NPC grimspike = minion(scene);
        scene.start();
        CastBonesToPeachesTask task = scene.get(CastBonesToPeachesTask.class);
        assertFalse(task.run());
        // With Grimspike alive, the task stops before it reads the inventory.
        assertFalse(inventoryRead[0]);

        scene.client.getNpcs().remove(grimspike);
        assertFalse(task.run());
        // With the minion gone, the guard passes and the task goes on to read the inventory.
        assertTrue(inventoryRead[0]);
    }

    @Test
    void rangingPotionWaitsForTheBossRespawnToBeClose() throws Exception {
        Scene scene = inRoomWith(new Item(2444, "Ranging potion(4)", 1, "Drink"), 99);
        scene.start();
        DrinkRangePotionTask task = scene.get(DrinkRangePotionTask.class);
        scene.post(new NpcDespawned(new NPC(2215, "General Graardor", Scene.room(53, 50))));
        // This is 144 ticks after the despawn at tick 10, short of the 150 the tracker counts down
        // from.
        scene.client.setTickCount(10 + 144);
        assertFalse(task.run());
    }

    @Test
    void alchingWaitsForTheSettingAndAClearRoom() throws Exception {
        Scene scene = inRoomWith(new Item(1127, "Rune platebody", 1), 99);
        scene.client.getCastableSpells().add(SpellBook.Standard.HIGH_LEVEL_ALCHEMY);
        scene.start();
        // The alch setting is off by default, as SquireBandosConfig shows.
        assertFalse(scene.get(HighAlchTask.class).run(), "alching off");

        scene.config.setConfiguration("squirebandos", "alch", true);
        // The minion is added after start, yet it still joins the client's NPC list that the guard
        // reads.
        minion(scene);
        assertFalse(scene.get(HighAlchTask.class).run(), "minion alive");
    }
}

/*
 * Checks the plug-in's life cycle on a started Scene. Start must subscribe the NPC and prayer
 * trackers and add the info box overlay, and shutDown must undo all three. It also checks what the
 * info box draws, and that it draws nothing once the host turns paint off.
 */
package app.plugin.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.verifyNoInteractions;

import gg.normetro.bandos.SquireBandos;
import gg.normetro.bandos.overlay.BandosInfoBox;

import java.awt.Graphics2D;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.mockito.ArgumentCaptor;

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.NpcDespawned;
import net.runelite.api.events.NpcSpawned;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.magic.SpellBook;

class PluginTest {

    @Test
    void startRegistersTrackersAndInfoBoxAndStopRemovesThem() throws Exception {
        Scene scene = new Scene().start();
        // Neither NPC is put in the client's NPC list, so the trackers can only see them through
        // the posted events.
        NPC boss = new NPC(2215, "General Graardor", Scene.room(53, 50));
        NPC steelwill = new NPC(NpcChecks.STEELWILL.getId(), "Sergeant Steelwill", Scene.room(50, 50));
        steelwill.setAnimation(NpcChecks.STEELWILL.getAnimationId());
        NpcTracker npcTracker = scene.get(NpcTracker.class);
        PrayerTracker prayerTracker = scene.get(PrayerTracker.class);
        List<?> overlays = scene.get(OverlayManager.class).getOverlays();

        scene.post(new NpcSpawned(boss));
        scene.post(new AnimationChanged(steelwill));
        assertSame(boss, npcTracker.getTrackedNpc().getNpc());
        // A Steelwill attack animation at tick 0 books magic protection five ticks ahead.
        assertEquals(Prayer.PROTECT_FROM_MAGIC, prayerTracker.getPrayerAt(5, false));
        assertEquals(1, overlays.size());
        assertInstanceOf(BandosInfoBox.class, overlays.get(0));

        scene.get(SquireBandos.class).shutDown();
        // The tick moves on, so the magic entry from tick 0 no longer sits five ticks ahead; magic
        // there now could only come from a tracker still hearing this second animation.
        scene.client.setTickCount(1);
        scene.post(new NpcDespawned(boss));
        scene.post(new AnimationChanged(steelwill));
        // The despawn after shutDown is not heard, so the boss stays tracked.
        assertSame(boss, npcTracker.getTrackedNpc().getNpc());
        // PROTECT_ITEM is what the tracker returns for a slot with nothing booked, as TrackerTest
        // also shows.
        assertEquals(Prayer.PROTECT_ITEM, prayerTracker.getPrayerAt(5, false));
        assertTrue(overlays.isEmpty());
    }

    @Test
    void infoBoxShowsTrackerCannonSpellAndTaskValuesUnlessPaintIsDisabled() throws Exception {
        Scene scene = new Scene();
        // Standing on room(59, 50) with a cannon base is what makes the current task "Placing
        // cannon base"; TaskTest shows this is the tile the base is set on.
        scene.me.setWorldLocation(Scene.room(59, 50));
        scene.client.setInventoryItem(0, new Item(6, "Cannon base", 1));
        // Varbit 3975 holds the kill count, which is the first value drawn.
        scene.client.getVarbits().put(3975, 37);
        scene.client.getCastableSpells().add(SpellBook.Standard.BONES_TO_PEACHES);
        scene.start();
        scene.post(new NpcDespawned(new NPC(2215, "General Graardor", Scene.room(53, 50))));
        scene.ticks(1);
        BandosInfoBox infoBox = (BandosInfoBox) scene.get(OverlayManager.class).getOverlays().get(0);

        Graphics2D graphics = mock(Graphics2D.class);
        infoBox.render(graphics);
        ArgumentCaptor<String> texts = ArgumentCaptor.forClass(String.class);
        verify(graphics, atLeastOnce()).drawString(texts.capture(), anyInt(), anyInt());
        // the title, then each line's left label and right value
        List<String> drawn = texts.getAllValues();
        // The 13 strings are the title plus six label-value pairs, so the values sit at the even
        // indexes 2 to 12.
        assertEquals(13, drawn.size());
        assertEquals(List.of("37", "1", "false", "2000", "true", "Placing cannon base"),
            List.of(drawn.get(2), drawn.get(4), drawn.get(6), drawn.get(8), drawn.get(10), drawn.get(12)));

        // setPaintDisabled is the host setting on SquirePlugin; with it on, render returns null
        // and never touches the Graphics2D.
        scene.get(SquireBandos.class).setPaintDisabled(true);
        Graphics2D disabled = mock(Graphics2D.class);
        assertNull(infoBox.render(disabled));
        verifyNoInteractions(disabled);
    }
}

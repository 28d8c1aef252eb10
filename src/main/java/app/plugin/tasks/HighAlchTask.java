package app.plugin.tasks;

import com.google.inject.Inject;

import gg.normetro.bandos.SquireBandosConfig;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import net.runelite.api.Item;
import net.runelite.api.MenuAction;
import net.runelite.api.widgets.WidgetInfo;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.SpellBook;

@TaskDesc(name = "High alching", priority = 5, blocking = true)
public class HighAlchTask extends Task
{
    private final NpcTracker state;
    private final SquireBandosConfig config;

    @Inject
    public HighAlchTask(
        NpcTracker state,
        SquireBandosConfig config
    ) {
        this.state = state;
        this.config = config;
    }

    @Override
    public boolean run() {
        if (!config.alch()) return false;

        if (!state.isLocalInArea() || state.isTrackedNpcAlive() || state.hasNearbyLivingMinion()) return false;

        Item alchableItem = Inventory.getFirst(i -> LootTargets.ALCH_ITEMS.contains(i.getName()));

        if (alchableItem == null) return false;

        SpellBook.Standard spell = SpellBook.Standard.HIGH_LEVEL_ALCHEMY;
        if (!spell.canCast()) return false;

        Magic.cast(spell);
        alchableItem.interact(0, MenuAction.WIDGET_TARGET_ON_WIDGET.getId(), alchableItem.getSlot(), WidgetInfo.INVENTORY.getId());

        return true;
    }
}

// Stand-in for the game client: clicking a widget. A prayer's widget toggles that prayer.
package net.unethicalite.api.packets;

import java.util.Set;

import net.runelite.api.Prayer;
import net.runelite.api.widgets.Widget;
import net.unethicalite.client.Static;

public class WidgetPackets {
    /**
     * Toggles the matching prayer locally; the real call only sends a click packet.
     */
    public static void widgetFirstOption(Widget widget) {
        Static.getClient().log("widgetFirstOption", widget);
        Set<Prayer> active = Static.getClient().getActivePrayers();
        for (Prayer prayer : Prayer.values()) {
            if (prayer.getWidgetInfo() == widget.getInfo() && !active.remove(prayer)) {
                active.add(prayer);
            }
        }
    }
}

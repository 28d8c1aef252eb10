// Stand-in for the game client: the widgets on screen.
package net.unethicalite.api.widgets;

import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;

public class Widgets {
    public static Widget get(WidgetInfo info) {
        // Always builds a new widget, where the real lookup can give null.
        return new Widget(info);
    }
}

// Stand-in for the game client: a plain holder for a widget on screen.
package net.runelite.api.widgets;

import lombok.Getter;

@Getter
public class Widget {
    private final WidgetInfo info;

    public Widget(WidgetInfo info) {
        this.info = info;
    }

    @Override
    public String toString() {
        return info.name();
    }
}

// Stand-in for the game client: the menu action the plug-in sends.
package net.runelite.api;

import lombok.Getter;

@Getter
public enum MenuAction {
    WIDGET_TARGET_ON_WIDGET(58);

    private final int id;

    MenuAction(int id) {
        this.id = id;
    }
}

// Stand-in for the game client: a panel's title.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;

import lombok.Builder;
import lombok.Getter;

@Getter
@Builder
public class TitleComponent {
    private final String text;
    private final Color color;
}

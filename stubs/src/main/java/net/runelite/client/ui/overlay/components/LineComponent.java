// Stand-in for the game client: a panel line with a left and a right text.
package net.runelite.client.ui.overlay.components;

import lombok.Builder;
import lombok.Getter;

@Getter
@Builder
public class LineComponent {
    private final String left;
    private final String right;
}

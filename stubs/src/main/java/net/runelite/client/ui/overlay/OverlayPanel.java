// Stand-in for the game client: an overlay that draws its panel's title and lines, then clears them.
package net.runelite.client.ui.overlay;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import lombok.Setter;

import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.PanelComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;

public abstract class OverlayPanel {
    private static final int WIDTH = 160;
    private static final int LINE_HEIGHT = 16;

    protected final PanelComponent panelComponent = new PanelComponent();
    @Setter
    private OverlayPosition position;

    /**
     * Draws each child as bare text 16 pixels below the last, with no background, unlike the
     * client; a child other than a title or line throws ClassCastException.
     */
    public Dimension render(Graphics2D graphics) {
        Rectangle border = panelComponent.getBorder();
        int y = border.y;
        for (Object child : panelComponent.getChildren()) {
            y += LINE_HEIGHT;
            if (child instanceof TitleComponent) {
                TitleComponent title = (TitleComponent) child;
                graphics.setColor(title.getColor());
                graphics.drawString(blankIfNull(title.getText()), border.x, y);
            } else {
                LineComponent line = (LineComponent) child;
                graphics.setColor(Color.WHITE);
                graphics.drawString(blankIfNull(line.getLeft()), border.x, y);
                graphics.drawString(blankIfNull(line.getRight()), border.x + WIDTH / 2, y);
            }
        }
        panelComponent.getChildren().clear();
        return new Dimension(WIDTH + border.x + border.width, y + border.height);
    }

    private static String blankIfNull(String text) {
        return text == null ? "" : text;
    }
}

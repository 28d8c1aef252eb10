// Stand-in for the game client: where an overlay sits on screen.
package net.runelite.client.ui.overlay;

public enum OverlayPosition {
    TOP_LEFT
}

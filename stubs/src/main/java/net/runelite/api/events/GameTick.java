// Stand-in for the game client: posted once each game tick.
package net.runelite.api.events;

public class GameTick {
}

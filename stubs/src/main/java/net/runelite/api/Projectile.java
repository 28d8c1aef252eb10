// Stand-in for the game client: a plain holder for a projectile.
package net.runelite.api;

import lombok.Value;

@Value
public class Projectile {
    int id;
}

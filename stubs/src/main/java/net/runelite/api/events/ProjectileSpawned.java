// Stand-in for the game client: an event the client posts on the EventBus.
package net.runelite.api.events;

import lombok.Value;

import net.runelite.api.Projectile;

@Value
public class ProjectileSpawned {
    Projectile projectile;
}

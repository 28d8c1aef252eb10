// Stand-in for the game client: an event the client posts on the EventBus.
package net.runelite.api.events;

import lombok.Value;

import net.runelite.api.NPC;

@Value
public class NpcDespawned {
    NPC npc;
}

// Stand-in for the game client: the game world the plug-in reads, and the log of every action it sends.
package net.runelite.api;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.Getter;
import lombok.Setter;

import net.unethicalite.api.coords.RegionPoint;
import net.unethicalite.api.magic.SpellBook;

@Getter
@Setter
public class Client {
    private int tickCount;
    private Player localPlayer;
    private final List<NPC> npcs = new ArrayList<>();
    private final List<TileItem> tileItems = new ArrayList<>();
    private final List<TileObject> tileObjects = new ArrayList<>();
    private final Item[] inventory = new Item[28];
    private final Map<Integer, Integer> varbits = new HashMap<>();
    private final Map<Skill, Integer> realSkillLevels = new EnumMap<>(Skill.class);
    private final Map<Skill, Integer> boostedSkillLevels = new EnumMap<>(Skill.class);
    private int specEnergy;
    private boolean specEnabled;
    private boolean runEnabled;
    private final Set<Prayer> activePrayers = EnumSet.noneOf(Prayer.class);
    private final Set<SpellBook.Standard> castableSpells = EnumSet.noneOf(SpellBook.Standard.class);
    private final List<String> actionLog = new ArrayList<>();

    public void setInventoryItem(int slot, Item item) {
        inventory[slot] = item;
        if (item != null) {
            item.setSlot(slot);
        }
    }

    public int getVarbitValue(int varbit) {
        return varbits.getOrDefault(varbit, 0);
    }

    // Skill levels are 99 unless a scene sets them
    public int getRealSkillLevel(Skill skill) {
        return realSkillLevels.getOrDefault(skill, 99);
    }

    public int getBoostedSkillLevel(Skill skill) {
        return boostedSkillLevels.getOrDefault(skill, getRealSkillLevel(skill));
    }

    public boolean isPrayerActive(Prayer prayer) {
        return activePrayers.contains(prayer);
    }

    /**
     * Only the region holding the local player is returned, whereas the real client returns every
     * region of the loaded scene; with no local player set, this throws NullPointerException.
     */
    public int[] getMapRegions() {
        return new int[]{RegionPoint.fromWorld(localPlayer.getWorldLocation()).getRegionId()};
    }

    public int getPlane() {
        return localPlayer.getWorldLocation().getPlane();
    }

    public void log(Object action, Object target) {
        actionLog.add(action + " -> " + target);
    }
}

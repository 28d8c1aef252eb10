// Stand-in for the game client: a tile given by its place inside a 64 by 64 map region.
package net.unethicalite.api.coords;

import lombok.Getter;

import net.runelite.api.coords.WorldPoint;

@Getter
public class RegionPoint {
    private final int x;
    private final int y;
    private final int plane;
    private final int regionId;

    public RegionPoint(int x, int y, int plane, int regionId) {
        this.x = x;
        this.y = y;
        this.plane = plane;
        this.regionId = regionId;
    }

    public static RegionPoint fromWorld(WorldPoint point) {
        int regionId = (point.getX() >> 6) << 8 | (point.getY() >> 6);
        return new RegionPoint(point.getX() & 63, point.getY() & 63, point.getPlane(), regionId);
    }

    public WorldPoint toWorld() {
        return new WorldPoint(((regionId >> 8) << 6) + x, ((regionId & 255) << 6) + y, plane);
    }
}

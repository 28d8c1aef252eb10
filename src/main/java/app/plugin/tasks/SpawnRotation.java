/*
 * Holds a fixed loop of nine tiles in region 11347 on plane 2, plus separate start and end tiles,
 * and maps them into the player's current instance. getCurrentPoint finds which loop tile the
 * player stands on exactly. getNextPoint and getFollowingPoint step forward in list order,
 * wrapping to the first, and isReachable looks the current tile up in a per-point flag map. Every
 * tile goes through toLocalWorldPoint, so each lookup depends on the client's plane and the
 * player's position at call time.
 */
package app.plugin.tasks;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.coords.RegionPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.client.Static;

public class SpawnRotation
{
    public static final int BOSS_REGION;
    /**
     * Keyed by the same RegionPoint instances stored in points; only the sixth entry, (49, 39),
     * maps to true.
     */
    private static final HashMap<RegionPoint, Boolean> reachability;
    private static final RegionPoint startPoint;
    public static final int REGION_ID;
    private static final List<RegionPoint> points;
    private static int[] constants;
    private static final RegionPoint endPoint;

    static
    {
        // Must come first: getBossRegion and every coordinate read the constants array, and the
        // map and list are created before any addPoint call.
        initConstants();
        BOSS_REGION = constants[0];
        REGION_ID = constants[5];
        startPoint = new RegionPoint(constants[6], constants[7], constants[1], getBossRegion());
        // The end tile is (57, 57) and the start tile (59, 50), both on plane 2; neither belongs
        // to the loop list.
        endPoint = new RegionPoint(constants[8], constants[8], constants[1], getBossRegion());
        reachability = new HashMap<>();
        points = new ArrayList<>();
        // constants[2] evaluates to 0, so these points are stored as unreachable; the order of
        // these calls defines the rotation order.
        addPoint(constants[9], constants[10], constants[2] != 0);
        addPoint(constants[11], constants[12], constants[2] != 0);
        addPoint(constants[8], constants[13], constants[2] != 0);
        addPoint(constants[9], constants[12], constants[2] != 0);
        addPoint(constants[10], constants[14], constants[2] != 0);
        addPoint(constants[15], constants[16], constants[4] != 0);
        addPoint(constants[8], constants[17], constants[2] != 0);
        addPoint(constants[8], constants[18], constants[2] != 0);
        addPoint(constants[8], constants[19], constants[2] != 0);
    }

    public RegionPoint getCurrentPoint()
    {
        WorldPoint location = Players.getLocal().getWorldLocation();
        Iterator<RegionPoint> iterator = points.iterator();
        while (isNonZero(iterator.hasNext() ? 1 : 0)) {
            RegionPoint point = iterator.next();
            // Uses exact tile equality, so standing one tile off, or on a tile that maps to null,
            // matches nothing.
            if (isNonZero(location.equals(toLocalWorldPoint(point)) ? 1 : 0)) {
                return point;
            }
        }
        if (isNonZero(location.equals(toLocalWorldPoint(endPoint)) ? 1 : 0)) {
            return endPoint;
        }
        return null;
    }

    public static int getBossRegion() {
        return constants[0];
    }

    private static void initConstants() {
        constants = new int[20];
        constants[0] = -(~0x2620 & 0x772d) & (~0x20 & 0x7d7f);
        constants[1] = "  ".length();
        // Both operands reduce to 0x18 and its complement, so the result is 0.
        constants[2] = (0xd9 ^ 0xb8 ^ (0x55 ^ 0x2c)) & (0x3c ^ 0x41 ^ (0xdc ^ 0xb9) ^ -" ".length());
        constants[3] = -" ".length();
        constants[4] = " ".length();
        constants[5] = ~0x4828 & 0xda3f;
        constants[6] = 0x88 ^ 0x95 ^ (0xb2 ^ 0x94);
        constants[7] = 0xa5 ^ 0xc2 ^ (0xf9 ^ 0xac);
        constants[8] = 142 + 149 - 257 + 138 ^ 38 + 69 - 82 + 124;
        constants[9] = 63 + 111 - 42 + 39 ^ 111 + 130 - 125 + 36;
        constants[10] = 0x75 ^ 0x2c ^ (0x31 ^ 0x5e);
        constants[11] = 0x22 ^ 0x15;
        constants[12] = 83 + 6 - -2 + 97 ^ 24 + 41 - -27 + 48;
        constants[13] = 0xb5 ^ 0x99;
        constants[14] = 0xa0 ^ 0x8a;
        constants[15] = 0x3c ^ 0xd;
        constants[16] = 0xb2 ^ 0x95 ^ (0x1f ^ 0x5b) & ~(0x4e ^ 0xa);
        constants[17] = 0x50 ^ 0x24 ^ (0x18 ^ 0x43);
        constants[18] = 0x6b ^ 0x7f ^ (0x6f ^ 0x4f);
        constants[19] = 0x8a ^ 0xb2;
    }

    public WorldPoint getFirstWorldPoint()
    {
        return toLocalWorldPoint(points.get(constants[2]));
    }

    private static boolean isNegative(int value)
    {
        return value < 0;
    }

    public boolean isReachable()
    {
        RegionPoint point = getCurrentPoint();
        // The end tile and unknown positions count as unreachable; the identity check works
        // because endPoint is one shared instance.
        if (!isNotNull(point) || isSameObject(point, endPoint)) {
            return constants[2] != 0;
        }
        // getCurrentPoint only returns list entries here, and each has a map entry, so the lookup
        // never finds a missing value.
        return reachability.get(point);
    }

    public WorldPoint getEndWorldPoint()
    {
        return toLocalWorldPoint(endPoint);
    }

    private static boolean isNull(Object value)
    {
        return value == null;
    }

    private static boolean isNonZero(int value)
    {
        return value != 0;
    }

    // Maps a region point into the current instance, picking the closest copy on the client's plane
    public static WorldPoint toLocalWorldPoint(RegionPoint point)
    {
        Client client = Static.getClient();
        // toLocalInstance can yield several copies of one template tile. Only copies on the
        // client's current plane are kept, and the one with the smallest tile distance to the
        // player wins; the result is null when none lies on that plane.
        return WorldPoint.toLocalInstance(client, point.toWorld())
                .stream()
                .filter((WorldPoint candidate)->(isEqual(candidate.getPlane(), client.getPlane()) ? constants[4] : constants[2]) != 0)
                .min(Comparator.comparingInt((WorldPoint candidate)->candidate.distanceTo(Players.getLocal())))
                .orElse(null);
    }

    public RegionPoint getNextPoint()
    {
        RegionPoint current;
        int index;
        // From the end tile, the rotation restarts at the first loop point.
        if (isNonZero(isAtEnd() ? 1 : 0)) {
            return points.get(constants[2]);
        }
        current = this.getCurrentPoint();
        index = points.indexOf(current);
        // constants[3] is -1, the indexOf result for a position not in the list.
        if (isEqual(index, constants[3])) {
            return null;
        }
        // Wraps around: from the ninth point (index 8), (8 + 1) % 9 = 0 returns the first point.
        return points.get((index + constants[4]) % points.size());
    }

    private static int compareFloats(float first, float second)
    {
        return first < second ? -1 : (first == second ? 0 : 1);
    }

    public WorldPoint getStartWorldPoint()
    {
        return toLocalWorldPoint(startPoint);
    }

    public static boolean isAtEnd()
    {
        return Players.getLocal().getWorldLocation().equals(toLocalWorldPoint(endPoint));
    }

    private static boolean isEqual(int first, int second)
    {
        return first == second;
    }

    public WorldPoint getNearestWorldPoint()
    {
        WorldPoint nearest = null;
        WorldPoint location = Players.getLocal().getWorldLocation();
        Iterator<RegionPoint> iterator = points.iterator();
        while (isNonZero(iterator.hasNext() ? 1 : 0)) {
            RegionPoint regionPoint = iterator.next();
            WorldPoint candidate = toLocalWorldPoint(regionPoint);
            if (isNull(candidate)) {
                continue;
            }
            if (isNull(nearest)) {
                nearest = candidate;
                continue;
            }
            // Uses a strict less-than, so on equal 2D distances the earlier point in list order is
            // kept; points that map to null were already skipped.
            if (isNegative(compareFloats(candidate.distanceTo2DHypotenuse(location), nearest.distanceTo2DHypotenuse(location)))) {
                nearest = candidate;
            }
        }
        return nearest;
    }

    public RegionPoint getFollowingPoint(RegionPoint point)
    {
        // Unlike getNextPoint, this does not treat the end tile specially: the end tile is not in
        // the list, so it returns null.
        int index = points.indexOf(point);
        if (isEqual(index, constants[3])) {
            return null;
        }
        return points.get((index + constants[4]) % points.size());
    }

    private static boolean isSameObject(Object first, Object second)
    {
        return first == second;
    }

    private static void addPoint(int x, int y, boolean reachable)
    {
        RegionPoint point = new RegionPoint(x, y, constants[1], getBossRegion());
        points.add(point);
        reachability.put(point, reachable);
    }

    private static boolean isNotNull(Object value)
    {
        return value != null;
    }
}

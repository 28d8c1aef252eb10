/*
 * Unit checks of two rule helpers on a bare Scene, with no plug-in started: the TickTimer's gates
 * measured against the client tick count, and SpawnRotation's walk over its tiles.
 */
package app.plugin.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class RulesTest {

    @Test
    void tickTimerGatesCountFourTicks() {
        Scene scene = new Scene();
        TickTimer timer = new TickTimer();
        // The timer reads the client's tick count, so the test moves time by setting that count.
        scene.client.setTickCount(100);
        timer.mark();
        scene.client.setTickCount(102);
        timer.reset();
        assertFalse(timer.isPastMark(), "reset this tick, mark 2 ticks ago");
        scene.client.setTickCount(104);
        assertFalse(timer.isPastMark());
        // isReady counts from reset, not from mark: the reset at 102 gives false here at 104 and
        // true at 106, four ticks on.
        assertFalse(timer.isReady());
        scene.client.setTickCount(106);
        assertTrue(timer.isPastMark());
        assertTrue(timer.isReady());

        timer.reset();
        assertTrue(timer.isPastMark(), "reset this tick, mark 6 ticks ago");
        scene.client.setTickCount(107);
        // isPastMark does not stay true: it is true at 106 and false at 107, with no new mark or
        // reset in between.
        assertFalse(timer.isPastMark());
        scene.client.setTickCount(109);
        // The reset was at 106, so 109 is three ticks on and 110 is the fourth.
        assertFalse(timer.isReady());
        scene.client.setTickCount(110);
        assertTrue(timer.isReady());
    }

    @Test
    void rotationGoesTileByTileWrapsAroundStartsOverFromTheEndAndHasOneReachableTile() {
        Scene scene = new Scene();
        SpawnRotation rotation = new SpawnRotation();
        // A new rotation starts from room(51, 54), which is also the tile the Scene puts the
        // player on.
        assertEquals(Scene.room(51, 54), rotation.getFirstWorldPoint());

        // getNextPoint gives a point that toLocalWorldPoint must turn back into a world point;
        // from the start tile, the next one is room(55, 48).
        assertEquals(Scene.room(55, 48), SpawnRotation.toLocalWorldPoint(rotation.getNextPoint()));
        assertFalse(rotation.isReachable());
        scene.me.setWorldLocation(Scene.room(49, 39));
        assertTrue(rotation.isReachable());

        scene.me.setWorldLocation(Scene.room(57, 56));
        // From room(57, 56), the next tile wraps round to the first one.
        assertEquals(Scene.room(51, 54), SpawnRotation.toLocalWorldPoint(rotation.getNextPoint()));

        scene.me.setWorldLocation(rotation.getEndWorldPoint());
        // isAtEnd is static and is called with no rotation object.
        assertTrue(SpawnRotation.isAtEnd());
        assertEquals(Scene.room(51, 54), SpawnRotation.toLocalWorldPoint(rotation.getNextPoint()));
        assertFalse(rotation.isReachable());

        scene.me.setWorldLocation(Scene.room(50, 41));
        // room(50, 41) lies on no rotation tile, so current and next are null, and
        // getNearestWorldPoint gives the one reachable tile, room(49, 39).
        assertNull(rotation.getCurrentPoint());
        assertNull(rotation.getNextPoint());
        assertFalse(rotation.isReachable());
        assertEquals(Scene.room(49, 39), rotation.getNearestWorldPoint());
    }
}

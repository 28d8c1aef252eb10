package app.plugin.tasks;

import com.google.inject.Inject;

import gg.normetro.bandos.SquireBandosConfig;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.util.ArrayList;
import java.util.List;

import net.runelite.api.Prayer;
import net.runelite.api.widgets.Widget;
import net.unethicalite.api.packets.WidgetPackets;
import net.unethicalite.api.widgets.Prayers;
import net.unethicalite.api.widgets.Widgets;
import net.unethicalite.client.Static;

@TaskDesc(name="Flicking prayers", priority = 25)
public class FlickPrayersTask extends Task {
    private final NpcTracker state;
    private final PrayerTracker prayerTracker;

    static private final int[] _fieldDecoder;

    static {
        _fieldDecoder = new int[4];
        _fieldDecoder[0] = -1;
        _fieldDecoder[1] = 0;
        _fieldDecoder[2] = 1;
        _fieldDecoder[3] = 20;
    }

    private static boolean _isNotNull(Object obj) {
        return obj != null;
    }

    private static boolean _isNonZero(int v) {
        return v != 0;
    }

    private static boolean _isNull(Object obj) {
        return obj == null;
    }

    private static boolean _isEqual(int a, int b) {
        return a == b;
    }

    private static boolean _isLessOrEqual(int a, int b) {
        return a <= b;
    }

    private static boolean _isNotSame(Object obj1, Object obj2) {
        return obj1 != obj2;
    }

    private static boolean _isSame(Object obj1, Object obj2) {
        return obj1 == obj2;
    }

    private final SquireBandosConfig config;

    private boolean activatePrayers(List<Prayer> prayers, boolean forceEnable) {
        int doTick = _fieldDecoder[1];
        for (Prayer prayer : prayers) {
            if (_isSame(prayer, Prayer.PROTECT_ITEM)) continue;
            // Unless forced, a disabled prayer is only noted and not clicked
            if (_isZero(Prayers.isEnabled(prayer) ? 1 : 0) && !_isNonZero(forceEnable ? 1 : 0)) {
                if (_isZero(Prayers.isEnabled(prayer) ? 1 : 0)) doTick = _fieldDecoder[2];
                continue;
            }
            Widget prayerWidget = Widgets.get(prayer.getWidgetInfo());
            if (_isNull(prayerWidget)) continue;
            WidgetPackets.widgetFirstOption(prayerWidget);
        }
        return (doTick != 0);
    }

    @Inject
    public FlickPrayersTask(NpcTracker state,
                            PrayerTracker prayerTracker,
                            SquireBandosConfig config)
    {
        this.state = state;
        this.prayerTracker = prayerTracker;
        this.config = config;
    }

    private int lastToggleTick = _fieldDecoder[0];

    public boolean run() {
        if (_isZero(state.isLocalInArea() ? 1 : 0)) {
            return _fieldDecoder[1] != 0;
        }

        int tick = Static.getClient().getTickCount();
        Prayer current = this.prayerTracker.getPrayerAt(0, state.isTrackedNpcAlive());
        Prayer desired = this.prayerTracker.getPrayerAt(1, state.isTrackedNpcAlive());

        // Each kill starts its own melee window
        if (_isZero(state.isTrackedNpcAlive() ? 1 : 0)) this.lastToggleTick = _fieldDecoder[0];
        if (_isNonZero(state.isTrackedNpcAlive() ? 1 : 0))
            if (_isZero(state.hasNearbyCannon() ? 1 : 0)) {
                desired = Prayer.PROTECT_FROM_MELEE;
            } else if (_isNonZero(state.hasNearbyCannon() ? 1 : 0)
                    && _isEqual(this.lastToggleTick, _fieldDecoder[0])) {
                this.lastToggleTick = tick;
            } else if (_isLessOrEqual(tick - this.lastToggleTick, _fieldDecoder[3])) {
                desired = Prayer.PROTECT_FROM_MELEE;
            }


        List<Prayer> prayers = new ArrayList<>(List.of(config.rangePrayer().getPrayers()));

        prayers.add(desired);

        if ((_isNotNull(current) && _isNotSame(current, desired)) && _isNonZero(Prayers.isEnabled(current) ? 1 : 0)) {
            Widget w = Widgets.get(current.getWidgetInfo());
            WidgetPackets.widgetFirstOption(w);
        }

        if (_isNonZero(activatePrayers(prayers, _fieldDecoder[1] != 0) ? 1 : 0)) sleep(1);
        activatePrayers(prayers, (_fieldDecoder[2] != 0));

        return (_fieldDecoder[2] != 0);
    }

    private static boolean _isZero(int v) {
        return v == 0;
    }
}

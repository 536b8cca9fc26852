// Stand-in for a media library's analytics collector: sends each event, with the event time of
// the period it concerns, through its own listener set.
package U;

import android.os.SystemClock;

import java.util.HashMap;

import app.context.EventDispatcher;
import app.context.Event;

public final class e_2 {
    public final Periods n = new Periods();
    public final EventDispatcher listeners;
    public final HashMap<Integer, a_2> eventTimes = new HashMap<>();

    public e_2(EventDispatcher listeners) {
        this.listeners = listeners;
    }

    public a_2 I(wifi.D_2 periodId) {
        return new a_2(SystemClock.elapsedRealtime(), periodId);
    }

    public void L(a_2 eventTime, int eventFlag, Event event) {
        eventTimes.put(eventFlag, eventTime);
        listeners.sendEvent(eventFlag, event);
    }

    // The period queue; e_3 is the id of the period being read.
    public static final class Periods {
        public Object e_3;
    }
}

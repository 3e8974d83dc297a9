package de.talnolor.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.data.LegStop;
import app.format.Formatter;

/**
 * Stand-in for the trip-planner library's stop time view (outside code, not served): the planned
 * or realtime time of a stop.
 */
public class StopTimeView extends AppCompatTextView {

    /** What a stop time view shows: a stop's departure or arrival, its planned or realtime time. */
    public static class TimeData {
        public final LegStop stop;
        public final boolean departure;
        public final boolean planned;
        public final int day;
        public final String tag;

        public TimeData(LegStop stop, boolean departure, boolean planned, int day, String tag) {
            this.stop = stop;
            this.departure = departure;
            this.planned = planned;
            this.day = day;
            this.tag = tag;
        }

        /** Minutes after midnight, -1 when there is no such time. */
        public int time() {
            if (planned) return departure ? stop.getDepartureTime() : stop.getArrivalTime();
            return departure ? stop.getRealDepartureTime() : stop.getRealArrivalTime();
        }
    }

    public StopTimeView(Context context) {
        this(context, null);
    }

    public StopTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTimeData(TimeData data) {
        int t = data.time();
        setText(t < 0 ? "" : Formatter.formatTime(t));
    }
}

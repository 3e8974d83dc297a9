package de.talnolor.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.data.LegStop;

/**
 * Stand-in for the trip-planner library's stop time view (outside code, not served): a text view
 * for the planned or realtime time of a stop, described by its {@link TimeData}.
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
    }

    public StopTimeView(Context context) {
        this(context, null);
    }

    public StopTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

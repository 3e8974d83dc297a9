package de.talnolor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.data.Connection;
import app.data.ConnectionLeg;
import app.data.ConnectionPart;
import app.data.LegStop;
import app.data.WalkLeg;
import app.data.realtime.RealtimeInfo;
import app.format.Formatter;
import de.talnolor.android.R;
import de.talnolor.data.TalnolorDataTypes.ProblemState;

/**
 * Stand-in for the trip-planner library's trip summary view (outside code, not served): departure
 * and arrival (with realtime), start and destination, duration, changes, lines, the trip's
 * realtime state and, when asked for, the walking time.
 */
public class ConnectionView extends LinearLayout {
    private final TextView times, places, summary, state, walk;
    private boolean walkInfoVisible = true;

    public ConnectionView(Context context) {
        this(context, null);
    }

    public ConnectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        times = add(R.id.haf_connection_times, 18);
        places = add(R.id.haf_connection_places, 14);
        summary = add(R.id.haf_connection_summary, 14);
        state = add(R.id.haf_connection_state, 14);
        walk = add(R.id.haf_connection_walk, 14);
    }

    private TextView add(int id, int sp) {
        TextView t = new TextView(getContext());
        t.setId(id);
        t.setTextSize(sp);
        addView(t);
        return t;
    }

    public void setWalkInfoVisible(boolean visible) {
        walkInfoVisible = visible;
        walk.setVisibility(visible && walk.length() > 0 ? VISIBLE : GONE);
    }

    /**
     * Shows a trip.
     *
     * @param firstPart   first part to sum up, -1 for the start
     * @param lastPart    last part to sum up, -1 for the end
     * @param showDate    whether the day is shown before the times
     * @param showRealtime whether realtime times and the realtime state are shown
     */
    public void setConnection(RealtimeInfo info, Connection connection, int firstPart, int lastPart, boolean showDate,
            boolean showRealtime, Object highlight, String infoComponent, Object listener) {
        int first = firstPart < 0 ? 0 : firstPart;
        int last = lastPart < 0 ? connection.getPartCount() - 1 : lastPart;
        LegStop dep = connection.getPart(first).getDeparture();
        LegStop arr = connection.getPart(last).getArrival();
        StringBuilder t = new StringBuilder();
        if (showDate) t.append(connection.getDate().formatDay()).append(' ');
        t.append(time(dep.getDepartureTime(), dep.getRealDepartureTime(), showRealtime)).append(" - ")
                .append(time(arr.getArrivalTime(), arr.getRealArrivalTime(), showRealtime));
        times.setText(t);
        places.setText(getContext().getString(R.string.haf_from_to, dep.getLocation().getName(), arr.getLocation().getName()));
        StringBuilder lines = new StringBuilder();
        int walkMinutes = 0;
        for (int i = first; i <= last; i++) {
            ConnectionPart p = connection.getPart(i);
            if (p instanceof ConnectionLeg) {
                if (lines.length() > 0) lines.append(", ");
                lines.append(p.getName());
            } else if (p instanceof WalkLeg) {
                walkMinutes += ((WalkLeg) p).getMinutes();
            }
        }
        int minutes = arr.getArrivalTime() - dep.getDepartureTime();
        summary.setText(getContext().getString(R.string.haf_connection_summary, Formatter.formatDuration(getContext(), minutes),
                connection.getChangeCount(), lines.length() > 0 ? lines : getContext().getString(R.string.haf_walk)));
        int stateText = 0;
        if (showRealtime) {
            if (connection.getProblemState() == ProblemState.CANCEL) stateText = R.string.haf_ov_rt_cancelled;
            else if (connection.getProblemState() == ProblemState.DELAY) stateText = R.string.haf_state_delayed;
        }
        state.setText(stateText == 0 ? "" : getContext().getString(stateText));
        state.setVisibility(stateText == 0 ? GONE : VISIBLE);
        walk.setText(walkMinutes > 0 ? getContext().getString(R.string.haf_walk_minutes, walkMinutes) : "");
        walk.setVisibility(walkInfoVisible && walkMinutes > 0 ? VISIBLE : GONE);
    }

    private static String time(int planned, int real, boolean showRealtime) {
        String s = Formatter.formatTime(planned);
        if (showRealtime && real >= 0 && real != planned) s += " (" + (real > planned ? "+" : "") + (real - planned) + ")";
        return s;
    }
}

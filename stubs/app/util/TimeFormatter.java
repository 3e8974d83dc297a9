package app.util;

import android.content.Context;

import app.data.EntryDate;
import app.format.Formatter;
import de.talnolor.android.R;

/**
 * Stand-in for the trip-planner library's time formatter (outside code, not served): a planned
 * time with its realtime one, as clock times or as minutes from now; times relate to the
 * {@link #referenceDate} day.
 */
public class TimeFormatter {
    private final Context context;
    /** The day the times belong to. */
    public int referenceDate;

    public TimeFormatter(Context context) {
        this.context = context;
    }

    /** "08:10", or "08:10, now 08:15" when the realtime differs. */
    public String formatTime(int planned, int real) {
        String s = Formatter.formatTime(planned);
        return real >= 0 && real != planned ? context.getString(R.string.haf_descr_time_changed, s, Formatter.formatTime(real)) : s;
    }

    /** "in 12 minutes" (from now, realtime when known). */
    public String formatTimeAlternative(int planned, int real) {
        long at = EntryDate.combine(referenceDate, real >= 0 ? real : planned);
        long minutes = at - new EntryDate().toMinutes();
        return context.getString(R.string.haf_descr_in_minutes, minutes);
    }
}

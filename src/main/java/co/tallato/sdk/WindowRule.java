package co.tallato.sdk;

import co.tallato.sdk.serializers.CalendarSerializer;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.Calendar;

/**
 * How long something lasts once it starts: a pass's validity after its first use (expiration
 * rule), or one use of a pass event (duration rule). A DURATION rule runs durationMinutes from its
 * start, a FIXED rule ends at windowEnd whenever it starts, and a NONE rule never ends.
 */
public class WindowRule {

    public static final String TYPE_FIXED = "FIXED";
    public static final String TYPE_NONE = "NONE";

    @SerializedName("type")
    private String type;

    @SerializedName("duration_minutes")
    private int durationMinutes;

    @SerializedName("window_end")
    @JsonAdapter(CalendarSerializer.class)
    private Calendar windowEnd;

    public WindowRule() {
    }

    public WindowRule(String type, int durationMinutes, Calendar windowEnd) {
        this.type = type;
        this.durationMinutes = durationMinutes;
        this.windowEnd = windowEnd;
    }

    /**
     * The end of the window that starts at start: 90 minutes later for a 90 minute DURATION rule,
     * windowEnd for a FIXED one, null (no end) for NONE.
     */
    public Calendar getWindowEnd(Calendar start) {
        if (TYPE_FIXED.equalsIgnoreCase(type)) {
            return windowEnd;
        }
        if (TYPE_NONE.equalsIgnoreCase(type)) {
            return null;
        }
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.MINUTE, durationMinutes);
        return end;
    }

    /** Whether the window has an end at all (it is not a NONE rule). */
    public boolean hasEnd() {
        return !TYPE_NONE.equalsIgnoreCase(type);
    }

    /** The fixed end of a FIXED rule, null for the others. */
    Calendar getFixedEnd() {
        return TYPE_FIXED.equalsIgnoreCase(type) ? windowEnd : null;
    }
}

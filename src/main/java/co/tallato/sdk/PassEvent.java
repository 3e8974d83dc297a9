package co.tallato.sdk;

import com.google.gson.annotations.SerializedName;

import java.util.Calendar;

/**
 * An event a pass can be used for. Each use runs for the duration rule's window. The weight ranks
 * the events of a pass: several passes activated together use the event of the highest weight they
 * share.
 */
public class PassEvent {

    @SerializedName("weight")
    private int weight;

    @SerializedName("event")
    private Event event;

    @SerializedName("duration_rule")
    private WindowRule durationRule;

    public int getWeight() {
        return weight;
    }

    public Event getEvent() {
        return event;
    }

    public WindowRule getDurationRule() {
        return durationRule;
    }

    /** The fixed end of this event's uses (a FIXED duration rule); null when each use runs its own duration. */
    public Calendar getDurationExpirationCalendarObj() {
        return durationRule != null ? durationRule.getFixedEnd() : null;
    }
}

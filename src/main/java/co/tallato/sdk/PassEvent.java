package co.tallato.sdk;

import co.tallato.sdk.serializers.CalendarSerializer;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.Calendar;

/**
 * An event a pass can be used for. Each use runs for the duration rule's window; while it runs
 * durationExpiration holds its end. The weight ranks the events of a pass: several passes
 * activated together use the event of the highest weight they share.
 */
public class PassEvent {

    @SerializedName("weight")
    private int weight;

    @SerializedName("event")
    private Event event;

    @SerializedName("duration_rule")
    private WindowRule durationRule;

    @SerializedName("duration_expiration")
    @JsonAdapter(CalendarSerializer.class)
    private Calendar durationExpiration;

    public int getWeight() {
        return weight;
    }

    public Event getEvent() {
        return event;
    }

    public WindowRule getDurationRule() {
        return durationRule;
    }

    /** The end of the current (or last) use of this event, null if it was never used. */
    public Calendar getDurationExpirationCalendarObj() {
        return durationExpiration;
    }

    /** Starts a use at time: it ends at the duration rule's window end (at once without a rule). */
    void startUse(Calendar time) {
        durationExpiration = durationRule != null ? durationRule.getWindowEnd(time) : (Calendar) time.clone();
    }
}

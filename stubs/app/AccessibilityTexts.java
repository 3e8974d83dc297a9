/*
 * Builds read-out texts from string resources, using a location's name or a journey's name and
 * direction.
 */
package app;

import android.content.Context;

import app.data.DepartureEntry;
import de.talnolor.android.R;
import de.talnolor.data.Location;

/**
 * Stand-in for the trip-planner library's read-out texts (outside code, not served).
 */
public final class AccessibilityTexts {

    private AccessibilityTexts() {
    }

    public static String getLocationText(Context context, Location location, DepartureEntry entry) {
        return context.getString(R.string.haf_descr_at, location.getName());
    }

    public static String getEntryText(Context context, DepartureEntry entry, Boolean departure) {
        return context.getString(departure != null && departure ? R.string.haf_descr_towards : R.string.haf_descr_from,
                entry.getJourney().name, entry.getJourney().direction);
    }
}

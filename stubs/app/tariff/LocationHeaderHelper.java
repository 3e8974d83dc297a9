package app.tariff;

import android.content.Context;

import de.talnolor.android.R;
import de.talnolor.data.Location;

/**
 * Stand-in for the trip-planner library's fare header of a location (outside code, not served).
 */
public class LocationHeaderHelper extends TariffHeaderHelper {
    private final Location location;

    public LocationHeaderHelper(Context context, Location location) {
        this.location = location;
    }

    @Override
    protected CharSequence[] texts(Context context) {
        return new CharSequence[]{location.getName(), context.getString(R.string.haf_fare_zone, location.getZone())};
    }
}

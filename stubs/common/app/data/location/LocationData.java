package common.app.data.location;

import android.location.Location;

/**
 * Stand-in for the trip-planner library's location data (outside code, not served): a position fix.
 */
public class LocationData {
    public final Location location;

    public LocationData(Location location) {
        this.location = location;
    }
}

package app.data.requests.connection;

import app.data.EntryDate;
import de.talnolor.data.Location;

/**
 * Stand-in for the trip-planner library's trip request (outside code, not served): from where to
 * where, leaving when.
 */
public class ConnectionRequestParams {
    public final Location from;
    public final Location to;
    public final EntryDate date;

    public ConnectionRequestParams(Location from, Location to, EntryDate date) {
        this.from = from;
        this.to = to;
        this.date = date;
    }
}

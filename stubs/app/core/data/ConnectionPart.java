package app.core.data;

import app.data.LegStop;
import app.data.Polyline;

/**
 * Stand-in for the trip-planner library's core connection part (outside code, not served): a leg
 * of a trip as the map and navigation code sees it, its stops and the line it runs along.
 */
public abstract class ConnectionPart {

    /** The points the part runs along, or null without them. */
    public abstract Polyline getGeometry();

    public abstract LegStop getDepartureStop();

    public abstract LegStop getArrivalStop();
}

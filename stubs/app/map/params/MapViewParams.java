package app.map.params;

import de.talnolor.data.GeoPoint;

/**
 * Stand-in for the trip-planner library's map view parameters of the trip screens (outside code,
 * not served): the points to fit.
 */
public class MapViewParams {
    public Boolean animated;
    public GeoPoint[] points;
}

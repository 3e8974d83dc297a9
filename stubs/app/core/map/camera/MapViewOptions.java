package app.core.map.camera;

import de.talnolor.data.GeoPoint;

/**
 * Stand-in for the trip-planner library's camera options (outside code, not served): the points
 * to show (one point is centred, several are fitted), zoom, bearing, tilt and whether the camera
 * moves animated.
 */
public class MapViewOptions {
    public Boolean animated;
    public Float bearing;
    public Float tilt;
    public Float zoom;
    public GeoPoint[] points;
}

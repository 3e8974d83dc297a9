package app.data;

import java.util.List;

import de.talnolor.data.GeoPoint;

/**
 * Stand-in for the trip-planner library's polyline (outside code, not served): the points a leg
 * runs along.
 */
public class Polyline {
    private final List<GeoPoint> points;

    public Polyline(List<GeoPoint> points) {
        this.points = points;
    }

    public List<GeoPoint> getPoints() {
        return points;
    }
}

package app.core.map.layer;

import java.util.List;

import de.talnolor.data.GeoPoint;

/**
 * Stand-in for the trip-planner library's map layer (outside code, not served): lines drawn on the
 * map, each a list of points in its colour.
 */
public class MapLayer {
    public final List<List<GeoPoint>> lines;
    public final List<Integer> colors;
    public boolean visible;

    public MapLayer(List<List<GeoPoint>> lines, List<Integer> colors) {
        this.lines = lines;
        this.colors = colors;
    }
}

package app.map.layer;

import java.util.List;

import app.data.Connection;
import de.talnolor.data.GeoPoint;

/**
 * Stand-in for the trip-planner library's trip map layer (outside code, not served): the route of
 * a trip on the map, one line per part.
 */
public class MapLayer extends app.core.map.layer.MapLayer {
    public final Connection connection;

    public MapLayer(Connection connection, List<List<GeoPoint>> lines, List<Integer> colors) {
        super(lines, colors);
        this.connection = connection;
    }
}

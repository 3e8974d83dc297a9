package app.connection.details;

import app.data.Connection;
import de.talnolor.maps.screen.BasicMapScreen;

/**
 * Stand-in for a helper of the trip-planner library's trip details (outside code, not served): on
 * a large screen the map beside the details shows the trip's route.
 */
public class MapScreenSetup implements Runnable {
    private final ConnectionDetailsScreen screen;
    private final BasicMapScreen map;
    private final Connection connection;

    public MapScreenSetup(ConnectionDetailsScreen screen, BasicMapScreen map, Connection connection) {
        this.screen = screen;
        this.map = map;
        this.connection = connection;
    }

    @Override
    public void run() {
        screen.mapRouteOverlay = map.addConnection(connection, null);
        map.showLayer(screen.mapRouteOverlay);
    }
}

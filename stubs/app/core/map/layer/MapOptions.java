package app.core.map.layer;

/**
 * Stand-in for the trip-planner library's map options (outside code, not served): whether the map
 * shows the user's own location.
 */
public class MapOptions {
    public boolean showMyLocation;
}

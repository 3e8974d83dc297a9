package app.core.map.viewport;

/**
 * Stand-in for the trip-planner library's map viewport (outside code, not served): the padding the
 * map keeps free of overlays, in pixels.
 */
public class MapViewport {
    public int left, top, right, bottom;
}

package app.core.map;

import app.core.map.layer.MapLayer;

/**
 * Stand-in for the trip-planner library's map event listener (outside code, not served).
 */
public interface MapEventListener {
    void onOverlayAdded(MapLayer layer);

    void onOverlayRemoved(MapLayer layer);

    void onDelayedAction(int actionId, Runnable action);
}

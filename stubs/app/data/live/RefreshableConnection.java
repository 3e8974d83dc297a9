package app.data.live;

/**
 * Stand-in for the trip-planner library's refreshable-trip type (outside code, not served): a trip
 * that the journey planner can load again by its reconstruction key.
 */
public interface RefreshableConnection {
    String getReconstructionKey();
}

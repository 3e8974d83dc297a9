package app.tracking;

/**
 * Stand-in for the trip-planner library's tracked screen types (outside code, not served).
 */
public enum ScreenType {
    TRIP_SEARCH, CONNECTION_DETAILS, MAP, TARIFF, OTHER
}

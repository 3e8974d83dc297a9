package app.core.navigation.manager;

/**
 * Stand-in for the trip-planner library's navigation states (outside code, not served). The order
 * is fixed: screens read CONNECTION_CHANGED and INDEX_UPDATE by position (18 and 19).
 */
public enum NavigationStatus {
    STARTED, STOPPED, PAUSED, RESUMED, LOCATION_UPDATE, APPROACHING_STOP, AT_STOP, LEFT_STOP, TRANSFER,
    WALK_STARTED, WALK_ENDED, DELAY_CHANGED, PLATFORM_CHANGED, CANCELLED, CONNECTION_MISSED, DESTINATION_REACHED,
    GPS_LOST, GPS_FOUND, CONNECTION_CHANGED, INDEX_UPDATE
}

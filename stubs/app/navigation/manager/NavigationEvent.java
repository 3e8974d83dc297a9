package app.navigation.manager;

/**
 * Stand-in for the trip-planner library's navigation events (outside code, not served). The order
 * is fixed: the trip details read STARTED, STOPPED (0, 3) and SUBSCRIPTION_CHANGED (18) by
 * position.
 */
public enum NavigationEvent {
    STARTED, PAUSED, RESUMED, STOPPED, LOCATION_UPDATE, APPROACHING_STOP, AT_STOP, LEFT_STOP, TRANSFER,
    WALK_STARTED, WALK_ENDED, DELAY_CHANGED, PLATFORM_CHANGED, CANCELLED, CONNECTION_MISSED, DESTINATION_REACHED,
    GPS_LOST, CONNECTION_CHANGED, SUBSCRIPTION_CHANGED
}

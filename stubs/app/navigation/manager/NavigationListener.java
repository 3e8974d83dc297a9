package app.navigation.manager;

/**
 * Stand-in for the trip-planner library's navigation listener of the trip screens (outside code,
 * not served).
 */
public interface NavigationListener {
    /** @return whether the listener handled the event */
    boolean onNavigationEvent(NavigationEvent event);

    /** The event's and the navigation state's positions. */
    void onStateChanged(int event, int status);
}

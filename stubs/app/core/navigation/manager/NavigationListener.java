package app.core.navigation.manager;

/**
 * Stand-in for the trip-planner library's navigation listener (outside code, not served).
 */
public interface NavigationListener {
    /** @return whether the listener handled the status */
    boolean onNavigationStatusChanged(NavigationStatus status);

    void onConnectionIndexChanged(int sectionIndex, int stopIndex);
}

package app.navigation;

import app.navigation.manager.NavigationAction;

/**
 * Stand-in for the trip-planner library's navigation callback of the trip screens (outside code,
 * not served).
 */
public interface NavigationCallback {
    void onActionAvailable(NavigationAction action);
}

package app.core.navigation;

import app.core.navigation.manager.NavigationAction;

/**
 * Stand-in for the trip-planner library's core navigation callback (outside code, not served).
 */
public interface NavigationCallback {
    void onNavigationAvailable(NavigationAction navigation);
}

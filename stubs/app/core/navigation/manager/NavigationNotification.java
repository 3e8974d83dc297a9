package app.core.navigation.manager;

/**
 * Stand-in for the trip-planner library's navigation notification (outside code, not served):
 * tells one listener the navigation's current status (PAUSED while paused), posted to the main
 * thread.
 */
public class NavigationNotification implements Runnable {
    private final NavigationAction action;
    private final NavigationListener listener;

    public NavigationNotification(NavigationAction action, NavigationListener listener) {
        this.action = action;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onNavigationStatusChanged(action.isPaused ? NavigationStatus.PAUSED : action.status);
    }
}

package app.connection.details;

import app.UiHelper;
import app.navigation.manager.NavigationAction;
import de.talnolor.android.R;

/**
 * Stand-in for a helper of the trip-planner library's trip details (outside code, not served):
 * after the user confirms, starts navigating the trip.
 */
public class StartNavigationAction implements UiHelper.ConfirmAction {
    private final ConnectionDetailsScreen screen;
    private final NavigationAction action;

    public StartNavigationAction(ConnectionDetailsScreen screen, NavigationAction action) {
        this.screen = screen;
        this.action = action;
    }

    @Override
    public int getQuestion() {
        return R.string.haf_navigation_start_question;
    }

    @Override
    public void run() {
        screen.startNavigation(action);
    }
}

package app.connection.details;

import app.UiHelper;
import app.navigation.manager.NavigationAction;
import de.talnolor.android.R;

/**
 * Stand-in for a helper of the trip-planner library's trip details (outside code, not served):
 * navigation of a trip that leaves later or has a cancelled ride starts once the user
 * confirms.
 */
public class ConfirmNavigationAction implements UiHelper.ConfirmAction {
    private final ConnectionDetailsScreen screen;
    private final NavigationAction action;

    public ConfirmNavigationAction(ConnectionDetailsScreen screen, NavigationAction action) {
        this.screen = screen;
        this.action = action;
    }

    @Override
    public int getQuestion() {
        return R.string.haf_navigation_confirm_question;
    }

    @Override
    public void run() {
        screen.startNavigation(action);
    }
}

package de.talnolor.app.menu.actions;

import de.talnolor.android.R;

/**
 * Stand-in for the trip-planner library's refresh action (outside code, not served).
 */
public class RefreshMenuAction extends MenuAction {

    public RefreshMenuAction(int order, Runnable refresh) {
        super(R.string.haf_refresh, R.drawable.haf_action_refresh, order, refresh);
    }
}

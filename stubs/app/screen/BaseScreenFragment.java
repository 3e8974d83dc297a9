package app.screen;

import de.talnolor.app.menu.actions.MenuAction;

/**
 * Stand-in for the trip-planner library's fragment screen (outside code, not served): a screen
 * built from a host of the core kind, or without a host, bound to the screen it was opened from.
 */
public abstract class BaseScreenFragment extends BaseScreen {
    /** Whether the action bar shows "up" while this screen is on top. */
    public boolean upNavigation;

    public BaseScreenFragment() {
    }

    public BaseScreenFragment(app.core.AppContext host) {
        super(host instanceof app.config.AppContext ? (app.config.AppContext) host : null);
    }

    public void setupNavigation() {
        upNavigation = true;
    }

    /** Binds this screen to the one it was opened from (and to that screen's host). */
    public void bindScreen(BaseScreen screen) {
        setParentScreen(screen);
        if (host == null && screen != null) host = screen.host;
    }

    public void addAction(MenuAction action) {
        addMenuAction(action);
    }

    /** The screen came on top. */
    public void onShow() {
    }

    @Override
    public void onScreenShown() {
        super.onScreenShown();
        onShow();
    }
}

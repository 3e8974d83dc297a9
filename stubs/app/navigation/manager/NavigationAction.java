package app.navigation.manager;

import android.content.Context;

import app.core.base.RouteParams;
import app.core.navigation.NavigationSession;
import app.data.Connection;
import app.data.realtime.RealtimeInfo;

/**
 * Stand-in for the trip-planner library's navigation action of the trip screens (outside code,
 * not served): the navigation as a trip screen sees it; it is available while a navigation is
 * running (started and not stopped), and stays up to date while a screen listens to it.
 */
public class NavigationAction {
    public volatile boolean available;
    public final Context context;
    private final NavigationSession session;
    /** Brings {@link #available} up to date before the screen's listeners hear an event. */
    private final NavigationListener state = new NavigationListener() {
        @Override
        public boolean onNavigationEvent(NavigationEvent event) {
            available = session.isNavigating();
            return false;
        }

        @Override
        public void onStateChanged(int event, int status) {
        }
    };

    public NavigationAction(Context context, NavigationSession session) {
        this.context = context;
        this.session = session;
        this.available = session != null && session.isNavigating();
    }

    public void addListener(NavigationListener listener) {
        session.addTripListener(state);
        session.addTripListener(listener);
    }

    public void removeListener(NavigationListener listener) {
        session.removeTripListener(listener);
        session.removeTripListener(state);
    }

    /** Starts navigating the trip; {@code params} is the screen it was started from. */
    public void start(Connection connection, RealtimeInfo realtimeInfo, RouteParams params) {
        session.start(connection, realtimeInfo, params);
    }
}

package app.navigation.manager;

import android.content.Context;

import app.core.base.RouteParams;
import app.core.navigation.NavigationSession;
import app.data.Connection;
import app.data.realtime.RealtimeInfo;

/**
 * Stand-in for the trip-planner library's navigation action of the trip screens (outside code,
 * not served): the navigation as a trip screen sees it; it is available once the navigation is
 * bound.
 */
public class NavigationAction {
    public final boolean available;
    public final Context context;
    private final NavigationSession session;

    public NavigationAction(Context context, NavigationSession session) {
        this.context = context;
        this.session = session;
        this.available = session != null;
    }

    public void addListener(NavigationListener listener) {
        session.addTripListener(listener);
    }

    public void removeListener(NavigationListener listener) {
        session.removeTripListener(listener);
    }

    /** Starts navigating the trip; {@code params} is the screen it was started from. */
    public void start(Connection connection, RealtimeInfo realtimeInfo, RouteParams params) {
        session.start(connection, realtimeInfo, params);
    }
}

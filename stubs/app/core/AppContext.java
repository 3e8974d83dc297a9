package app.core;

import android.content.Context;

/**
 * Stand-in for the trip-planner library's screen host as the fare screens see it (outside code,
 * not served).
 */
public interface AppContext {
    Context getContext();

    ViewNavigation getTalnolorViewNavigation();
}

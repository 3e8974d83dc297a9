package app.config;

import android.content.Context;

import app.tracking.Tracker;

/**
 * Stand-in for the trip-planner library's screen host (outside code, not served): the activity
 * that shows the trip planner's screens, its screen stack and its tracker.
 */
public interface AppContext extends app.core.base.AppContext, app.core.AppContext {
    @Override
    Context getContext();

    RequestQueue getRequestQueue();

    Tracker getTracker();
}

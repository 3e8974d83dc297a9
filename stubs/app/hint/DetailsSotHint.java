package app.hint;

import android.view.View;

import app.config.AppContext;

/**
 * Stand-in for the trip-planner library's "search on trip" hint of the trip details (outside code,
 * not served).
 */
public class DetailsSotHint extends SotHint {
    public DetailsSotHint(AppContext appContext, View view) {
        super(appContext, view);
    }
}

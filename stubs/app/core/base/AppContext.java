package app.core.base;

import android.content.Context;

/**
 * Stand-in for the trip-planner library's core screen host (outside code, not served).
 */
public interface AppContext {
    Context getContext();
}

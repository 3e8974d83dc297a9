package app.connection.details;

import app.data.realtime.RealtimeListener;

/**
 * Stand-in for a helper of the trip-planner library's trip details (outside code, not served):
 * earlier or later trips arrived; the screen shows the first new one next to the old ones (its
 * pager then holds the longer list).
 */
public class LoadCompletedTask implements Runnable {
    private final RealtimeListener listener;

    public LoadCompletedTask(RealtimeListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.loadedConnection != null) listener.onConnectionLoaded(listener.loadedConnection, listener.loadedSet);
    }
}

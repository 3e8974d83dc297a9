package app.connection.details;

import app.data.realtime.RealtimeListener;

/**
 * Stand-in for a helper of the trip-planner library's trip details (outside code, not served): no
 * earlier or later trips came; the screen goes back from the loading page to the trip at the edge.
 */
public class LoadAbortedTask implements Runnable {
    private final RealtimeListener listener;

    public LoadAbortedTask(RealtimeListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.loadedConnection != null) listener.onConnectionLoaded(listener.loadedConnection, listener.loadedSet);
    }
}

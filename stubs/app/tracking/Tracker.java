package app.tracking;

import android.util.Log;

import app.config.RequestQueue;
import app.screen.BaseScreen;

/**
 * Stand-in for the trip-planner library's screen tracker (outside code, not served): reports the
 * screen on top of the stack to the device log (no tracking server) and tells the host about it.
 */
public class Tracker {
    private final RequestQueue queue;
    private final Listener listener;

    /** Told about each screen view. */
    public interface Listener {
        void onScreenView(BaseScreen screen);
    }

    public Tracker(RequestQueue queue, Listener listener) {
        this.queue = queue;
        this.listener = listener;
    }

    public void sendScreenView() {
        BaseScreen top = queue.getTopScreen();
        if (top == null) return;
        TrackingInfo info = top.getTrackingInfo();
        Log.d("Webbug", "screen view " + (info != null ? info.screenType : top.getClass().getSimpleName()));
        if (listener != null) listener.onScreenView(top);
    }
}

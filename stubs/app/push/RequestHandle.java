package app.push;

import android.content.Context;

/**
 * Stand-in for the trip-planner library's request handle (outside code, not served): lets the user
 * cancel a running push-server request; its answer is then dropped.
 */
public class RequestHandle implements Cancelable {
    private volatile boolean cancelled;

    public RequestHandle(Context context) {
    }

    @Override
    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}

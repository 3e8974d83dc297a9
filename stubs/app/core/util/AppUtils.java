package app.core.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the trip-planner library's core app utilities (outside code, not served).
 */
public final class AppUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AppUtils() {
    }

    /** Runs the task later on the main thread. */
    public static void post(Runnable task) {
        MAIN.post(task);
    }
}

package core.base.async;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the trip-planner library's background executor (outside code, not served): runs
 * tasks off the main thread.
 */
public final class Formatter {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "talnolor-background");
        t.setDaemon(true);
        return t;
    });

    private Formatter() {
    }

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}

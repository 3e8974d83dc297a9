package common.app.util.ids;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the trip-planner library's id source (outside code, not served): distinct numbers
 * for notifications and the like.
 */
public final class Ids {
    private static final AtomicInteger NEXT = new AtomicInteger(1000);

    private Ids() {
    }

    public static int nextId() {
        return NEXT.incrementAndGet();
    }
}

package app.push;

/**
 * Stand-in for the trip-planner library's cancellable request (outside code, not served).
 */
public interface Cancelable {
    void cancel();
}

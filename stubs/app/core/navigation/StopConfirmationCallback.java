package app.core.navigation;

/**
 * Stand-in for the trip-planner library's stop confirmation callback (outside code, not served).
 */
public interface StopConfirmationCallback {
    void onConfirmed();

    void onCancelled();
}

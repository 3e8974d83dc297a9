package app.core.navigation.manager;

/**
 * Stand-in for the trip-planner library's navigation error listener (outside code, not served).
 */
public interface NavigationErrorListener {

    enum ErrorType {
        NO_CONNECTION, UPDATE_FAILED, SPEECH_UNAVAILABLE
    }

    void onNavigationError(ErrorType errorType, String message);
}

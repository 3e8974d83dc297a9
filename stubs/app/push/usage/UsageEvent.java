package app.push.usage;

/**
 * Stand-in for the trip-planner library's usage events (outside code, not served).
 */
public class UsageEvent {

    public enum Category {
        CONNECTION_ALERT, CONNECTION_REMINDER, COMMUTER_ALERT
    }
}

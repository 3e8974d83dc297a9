package core.base.utils.requestlog;

/**
 * Part of the trip-planner library stand-in: one request-log entry as read back from its files.
 */
public class LogEntry {
    public final String id;
    public final String info;
    public final String request;
    public final String response;

    public LogEntry(String id, String info, String request, String response) {
        this.id = id;
        this.info = info;
        this.request = request;
        this.response = response;
    }
}

package core.base.utils.requestlog;

/**
 * Stand-in for the trip-planner library's request log (outside code, not served): every request
 * to the journey planner and its answer, kept for the debug screens. {@link #instance} is the log
 * in use (a {@link FileRequestLog} once the trip planner is initialised).
 */
public abstract class RequestLog {
    public static RequestLog instance;

    /**
     * @param status the HTTP status, or -1 when no answer came
     */
    public abstract void log(String method, String url, String request, int status, String response, long millis);
}

package app.data.request;

/**
 * Stand-in for the trip-planner library's request error (outside code, not served): why a request
 * to the journey planner failed, with the server's own text when it sent one.
 */
public class ErrorInfo {

    public enum Kind {
        /** No journey-planner host is set. */
        NO_SERVER,
        /** The host could not be reached. */
        NETWORK,
        /** The journey planner refused the request (4xx) */
        REQUEST,
        /** The journey planner failed (5xx) or answered something unreadable. */
        SERVER,
        CANCELLED
    }

    public final Kind kind;
    public final String message;

    public ErrorInfo(Kind kind, String message) {
        this.kind = kind;
        this.message = message;
    }

    @Override
    public String toString() {
        return kind + (message != null ? ": " + message : "");
    }
}

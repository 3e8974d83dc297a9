package common.app.core.error;

/**
 * Stand-in for the trip-planner library's download result (outside code, not served): how a
 * download ended (NONE when it worked).
 */
public class ErrorInfo {

    public enum Kind {
        NONE, CANCELLED, NETWORK, SERVER, STORAGE
    }

    public final Kind kind;
    public final String message;

    public ErrorInfo(Kind kind, String message) {
        this.kind = kind;
        this.message = message;
    }
}

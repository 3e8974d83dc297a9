package app.push.export;

/**
 * Stand-in for the trip-planner library's export listener (outside code, not served).
 */
public interface ExportListener {
    void onError(CharSequence message);

    void onCancelled();

    void onSuccess();
}

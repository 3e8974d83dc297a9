package app.connection.details;

/**
 * Stand-in for a helper of the trip-planner library's trip details (outside code, not served): the
 * export was cancelled; the progress dialog closes.
 */
public class ExportCancelledTask implements Runnable {
    private final ExportCallback callback;

    public ExportCancelledTask(ExportCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.dialog.dismiss();
    }
}

package app.connection.details;

/**
 * Stand-in for a helper of the trip-planner library's trip details (outside code, not served): the
 * trip was exported (its link went to the share sheet); the progress dialog closes.
 */
public class ExportSuccessTask implements Runnable {
    private final ExportCallback callback;

    public ExportSuccessTask(ExportCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.dialog.dismiss();
    }
}

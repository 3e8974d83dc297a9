package app.connection.details;

import android.widget.Toast;

/**
 * Stand-in for a helper of the trip-planner library's trip details (outside code, not served): the
 * export failed; the progress dialog closes and the reason shows.
 */
public class ExportErrorTask implements Runnable {
    private final ExportCallback callback;
    private final CharSequence message;

    public ExportErrorTask(ExportCallback callback, CharSequence message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        callback.dialog.dismiss();
        Toast.makeText(callback.screen.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}

package app.connection.details;

import android.content.DialogInterface;

import app.push.RequestHandle;

/**
 * Stand-in for a helper of the trip-planner library's trip details (outside code, not served):
 * cancelling the progress dialog cancels the request deleting the alert.
 */
public class DeleteAlertCancelListener implements DialogInterface.OnCancelListener {
    private final ConnectionDetailsScreen screen;
    private final RequestHandle handle;

    public DeleteAlertCancelListener(ConnectionDetailsScreen screen, RequestHandle handle) {
        this.screen = screen;
        this.handle = handle;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        handle.cancel();
    }
}

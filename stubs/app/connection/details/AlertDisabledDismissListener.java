package app.connection.details;

import android.content.DialogInterface;

/**
 * Stand-in for a helper of the trip-planner library's trip details (outside code, not served):
 * closes the notice that alerts are not available and redraws the screen.
 */
public class AlertDisabledDismissListener implements DialogInterface.OnClickListener {
    private final ConnectionDetailsScreen screen;

    public AlertDisabledDismissListener(ConnectionDetailsScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        screen.updateUi();
    }
}

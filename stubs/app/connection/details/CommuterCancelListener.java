package app.connection.details;

import android.content.DialogInterface;

/**
 * Stand-in for a helper of the trip-planner library's trip details (outside code, not served): the
 * user declined the commuter alert.
 */
public class CommuterCancelListener implements DialogInterface.OnClickListener {
    private final ConnectionDetailsScreen screen;

    public CommuterCancelListener(ConnectionDetailsScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

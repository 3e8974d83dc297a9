package app.connection.details;

import android.content.DialogInterface;

/**
 * Stand-in for a helper of the trip-planner library's trip details (outside code, not served): the
 * user accepted the legs a commuter alert covers; the alert is set up.
 */
public class CommuterConfirmListener implements DialogInterface.OnClickListener {
    private final ConnectionDetailsScreen screen;

    public CommuterConfirmListener(ConnectionDetailsScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        screen.subscribeConnection();
    }
}

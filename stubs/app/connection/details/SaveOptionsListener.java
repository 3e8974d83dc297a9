package app.connection.details;

import app.ui.dialog.SaveOptionsDialog;

/**
 * Stand-in for a helper of the trip-planner library's trip details (outside code, not served): any
 * choice of the save options saves the trip; the alert and reminder choices are then offered by
 * the trip's alert button, which shows the saved state.
 */
public class SaveOptionsListener implements SaveOptionsDialog.Listener {
    private final ConnectionDetailsScreen.SaveClickListener listener;

    public SaveOptionsListener(ConnectionDetailsScreen.SaveClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onOptionChosen(boolean withAlert, boolean withReminder) {
        listener.saveConnection();
    }
}

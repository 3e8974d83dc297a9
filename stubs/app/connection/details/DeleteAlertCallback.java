package app.connection.details;

import android.app.ProgressDialog;
import android.widget.Toast;

import app.format.Formatter;
import app.push.PushCallback;
import de.talnolor.android.R;

/**
 * Stand-in for a helper of the trip-planner library's trip details (outside code, not served): the
 * push server deleted the trip's alert (the store forgot it) or refused; the dialog closes and the
 * screen redraws its alert state.
 */
public class DeleteAlertCallback implements PushCallback {
    private final ConnectionDetailsScreen screen;
    private final ProgressDialog dialog;

    public DeleteAlertCallback(ConnectionDetailsScreen screen, ProgressDialog dialog) {
        this.screen = screen;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String id) {
        dialog.dismiss();
        Toast.makeText(screen.getContext(), R.string.haf_alert_deleted, Toast.LENGTH_SHORT).show();
        screen.updateUi();
    }

    @Override
    public void onError(CharSequence message) {
        dialog.dismiss();
        Formatter.showSubscriptionError(screen.getContext(), true);
    }
}

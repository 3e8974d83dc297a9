package app.core;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import app.core.navigation.StopConfirmationCallback;
import app.data.Connection;
import app.data.EntryDate;
import de.talnolor.android.R;

/**
 * Stand-in for the trip-planner library's navigation utilities (outside code, not served).
 */
public final class NavigationUtils {

    private NavigationUtils() {
    }

    /**
     * Asks whether to stop the navigation.
     *
     * @param finished whether the trip is over (the question then says so)
     */
    public static void confirmStop(Context context, boolean finished, StopConfirmationCallback callback) {
        new AlertDialog.Builder(context)
                .setMessage(finished ? R.string.haf_navigation_finished : R.string.haf_navigation_stop_question)
                .setPositiveButton(R.string.haf_navigate_stop, (d, w) -> callback.onConfirmed())
                .setNegativeButton(R.string.haf_cancel, (d, w) -> callback.onCancelled())
                .setOnCancelListener(d -> callback.onCancelled())
                .show();
    }

    /** A trip is over once its (realtime) arrival has passed. */
    public static boolean isConnectionExpired(Connection connection) {
        long arr = EntryDate.combine(connection.getDate().getDay(), connection.getArrival().getCurrentArrivalTime());
        return arr < new EntryDate().toMinutes();
    }
}

package app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.CalendarContract;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.calendar.CalendarEntry;
import app.data.Connection;
import app.data.EntryDate;
import app.navigation.NavigationCallback;
import app.navigation.manager.NavigationAction;
import app.screen.BaseScreen;
import app.stationtable.StationTableScreen;
import de.talnolor.android.R;
import de.talnolor.data.Location;
import de.talnolor.navigation.NavigationManagerProvider;

/**
 * Stand-in for the trip-planner library's UI helper (outside code, not served): trip timing,
 * confirmation dialogs, the navigation of a screen, station boards and calendar entries.
 */
public final class UiHelper {

    /** An action the user confirms first; its question is a string resource. */
    public interface ConfirmAction extends Runnable {
        int getQuestion();
    }

    private UiHelper() {
    }

    /** Whether the trip has arrived (realtime arrival before now). */
    public static boolean hasEnded(Connection connection) {
        return EntryDate.combine(connection.getDate().getDay(), connection.getArrival().getCurrentArrivalTime())
                < new EntryDate().toMinutes();
    }

    /** Minutes until the trip leaves (realtime); negative once it has left. */
    public static long getTimeToDeparture(Connection connection) {
        return EntryDate.combine(connection.getDate().getDay(), connection.getDeparture().getCurrentDepartureTime())
                - new EntryDate().toMinutes();
    }

    /** Shows "up" in the action bar when back leaves the screen. */
    public static void updateBackNavigation(Activity activity, boolean backLeaves) {
        if (activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getSupportActionBar() != null) {
            ((AppCompatActivity) activity).getSupportActionBar().setDisplayHomeAsUpEnabled(backLeaves);
        }
    }

    /** Hands the screen the navigation. */
    public static void requestNavigationAction(BaseScreen screen, NavigationCallback callback) {
        android.content.Context c = screen.getContext();
        callback.onActionAvailable(new NavigationAction(c, NavigationManagerProvider.getSession(c)));
    }

    public static void showConfirmation(Context context, ConfirmAction action) {
        new AlertDialog.Builder(context).setMessage(action.getQuestion())
                .setPositiveButton(R.string.haf_ok, (d, w) -> action.run())
                .setNegativeButton(R.string.haf_cancel, null)
                .show();
    }

    /**
     * Asks before navigation starts.
     *
     * @param cancelable whether the question can be dismissed without an answer
     */
    public static void confirmNavigation(Context context, boolean cancelable, ConfirmAction action) {
        new AlertDialog.Builder(context).setTitle(R.string.haf_details_navigate).setMessage(action.getQuestion())
                .setCancelable(cancelable)
                .setPositiveButton(R.string.haf_navigate_start, (d, w) -> action.run())
                .setNegativeButton(R.string.haf_cancel, null)
                .show();
    }

    public static StationTableScreen createStationTableScreen(Context context, BaseScreen parent,
            StationTableScreen.Request request, Location location, EntryDate date) {
        return new StationTableScreen(parent.host, parent, request, location, date);
    }

    /** Opens the calendar app with the trip as a new event. */
    public static void addToCalendar(Context context, CalendarEntry entry) {
        Intent insert = new Intent(Intent.ACTION_INSERT).setData(CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.Events.TITLE, entry.title)
                .putExtra(CalendarContract.Events.EVENT_LOCATION, entry.location)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, entry.begin)
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, entry.end);
        try {
            context.startActivity(insert);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.haf_error_no_calendar, Toast.LENGTH_SHORT).show();
        }
    }
}

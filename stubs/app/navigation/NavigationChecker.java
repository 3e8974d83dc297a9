package app.navigation;

import android.content.Context;

import app.data.Connection;
import app.data.ConnectionLeg;
import app.data.EntryDate;
import app.data.realtime.RealtimeInfo;
import app.format.Formatter;

/**
 * Stand-in for the trip-planner library's navigation checker (outside code, not served): a trip
 * needs the user's confirmation before navigation starts when it leaves more than an hour from now
 * or one of its rides is cancelled.
 */
public class NavigationChecker {

    public NavigationChecker(Context context) {
    }

    public boolean needsConfirmation(Connection connection, RealtimeInfo realtimeInfo) {
        long dep = EntryDate.combine(connection.getDate().getDay(), connection.getDeparture().getCurrentDepartureTime());
        if (dep - new EntryDate().toMinutes() > 60) return true;
        for (int i = 0; i < connection.getPartCount(); i++) {
            if (connection.getPart(i) instanceof ConnectionLeg && Formatter.isCancelled((ConnectionLeg) connection.getPart(i))) {
                return true;
            }
        }
        return false;
    }
}

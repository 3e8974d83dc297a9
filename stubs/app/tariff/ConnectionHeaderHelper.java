package app.tariff;

import android.content.Context;

import app.data.Connection;
import app.data.requests.connection.RealtimeInfo;
import app.format.Formatter;
import de.talnolor.android.R;

/**
 * Stand-in for the trip-planner library's fare header of a trip (outside code, not served).
 */
public class ConnectionHeaderHelper extends TariffHeaderHelper {
    private final Connection connection;

    public ConnectionHeaderHelper(Connection connection, RealtimeInfo realtimeInfo) {
        this.connection = connection;
    }

    @Override
    protected CharSequence[] texts(Context context) {
        return new CharSequence[]{
                context.getString(R.string.haf_from_to, connection.getDeparture().getLocation().getName(),
                        connection.getArrival().getLocation().getName()),
                connection.getDate().formatDay() + " " + Formatter.formatTime(connection.getDeparture().getDepartureTime())
                        + " - " + Formatter.formatTime(connection.getArrival().getArrivalTime())};
    }
}

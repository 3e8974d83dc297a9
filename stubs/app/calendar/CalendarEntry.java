package app.calendar;

import app.data.Connection;
import app.data.EntryDate;

/**
 * Stand-in for the trip-planner library's calendar entry (outside code, not served): a trip as an
 * event from its departure to its arrival.
 */
public class CalendarEntry {
    public final String title;
    public final String location;
    public final long begin;
    public final long end;

    public CalendarEntry(Connection connection) {
        title = connection.getDeparture().getLocation().getName() + " - " + connection.getArrival().getLocation().getName();
        location = connection.getDeparture().getLocation().getName();
        int day = connection.getDate().getDay();
        begin = new EntryDate(EntryDate.combine(day, connection.getDeparture().getCurrentDepartureTime())).toMillis();
        end = new EntryDate(EntryDate.combine(day, connection.getArrival().getCurrentArrivalTime())).toMillis();
    }
}

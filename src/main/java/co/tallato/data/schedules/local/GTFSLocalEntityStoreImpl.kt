/*
 * Reads agencies, stops and timetabled trips from an SQLite file laid out as GTFS tables. Each
 * public method builds SQL with ? placeholders and hands it to query. query opens the file
 * read-only, maps every row through a lambda and closes the database before returning, so no
 * connection outlives a call. getSchedules first turns its date into a weekday column name.
 */
package co.tallato.data.schedules.local

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import co.tallato.domain.model.schedules.Agency
import co.tallato.domain.model.schedules.Schedule
import co.tallato.domain.model.schedules.Stop

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import javax.inject.Inject

/**
 * Queries the downloaded GTFS database (databases/GTFS.db), whose tables follow the GTFS files:
 * agency, routes, trips, stops, stop_times, calendar and calendar_dates. Before the first
 * download there is no database and every list is empty.
 */
class GTFSLocalEntityStoreImpl @Inject constructor(private val context: Context) : GTFSLocalEntityStore {

    override fun getAgencies(): List<Agency> {
        return query("SELECT agency_id, agency_name FROM agency ORDER BY agency_name", emptyArray()) {
            Agency(it.getString(0), it.getString(1))
        }
    }

    /**
     * Stops of the agency's routes that some trip leaves for a later stop.
     */
    override fun getOriginStops(agencyId: String): List<Stop> {
        // EXISTS keeps a stop only if the same trip has a row with a higher stop_sequence, and
        // DISTINCT folds repeats into one row. For a trip A(1), B(2), C(3), stops A and B qualify
        // and C does not.
        val sql = "SELECT DISTINCT s.stop_id, s.stop_name FROM stops s" +
                " JOIN stop_times o ON o.stop_id = s.stop_id" +
                " JOIN trips t ON t.trip_id = o.trip_id" +
                " JOIN routes r ON r.route_id = t.route_id" +
                " WHERE r.agency_id = ?" +
                " AND EXISTS (SELECT 1 FROM stop_times d WHERE d.trip_id = o.trip_id AND d.stop_sequence > o.stop_sequence)" +
                " ORDER BY s.stop_name"
        return query(sql, arrayOf(agencyId)) { Stop(it.getString(0), it.getString(1)) }
    }

    override fun getDestinationStops(agencyId: String, originStopId: String): List<Stop> {
        // Joining stop_times to itself pairs the origin row o with each later row d of the same
        // trip. For trip A(1), B(2), C(3) with origin B, only C is returned.
        val sql = "SELECT DISTINCT s.stop_id, s.stop_name FROM stop_times o" +
                " JOIN trips t ON t.trip_id = o.trip_id" +
                " JOIN routes r ON r.route_id = t.route_id" +
                " JOIN stop_times d ON d.trip_id = o.trip_id AND d.stop_sequence > o.stop_sequence" +
                " JOIN stops s ON s.stop_id = d.stop_id" +
                " WHERE r.agency_id = ? AND o.stop_id = ?" +
                " ORDER BY s.stop_name"
        return query(sql, arrayOf(agencyId, originStopId)) { Stop(it.getString(0), it.getString(1)) }
    }

    /**
     * Trips from origin to destination whose service runs on date (yyyyMMdd): by its weekly
     * calendar within its date range, unless calendar_dates removes that day (exception_type 2),
     * or because calendar_dates adds it (exception_type 1).
     */
    override fun getSchedules(agencyId: String, originStopId: String, destinationStopId: String, date: String): List<Schedule> {
        // Computed before the SQL because a column name cannot be a bound parameter. The
        // interpolated text is always one of the seven WEEKDAY_COLUMNS names, and a rejected date
        // throws before any database is opened.
        val weekday = weekdayColumn(date)
        val sql = "SELECT t.trip_id, o.departure_time, d.arrival_time FROM stop_times o" +
                " JOIN trips t ON t.trip_id = o.trip_id" +
                " JOIN routes r ON r.route_id = t.route_id" +
                " JOIN stop_times d ON d.trip_id = o.trip_id AND d.stop_sequence > o.stop_sequence" +
                " WHERE r.agency_id = ? AND o.stop_id = ? AND d.stop_id = ?" +
                " AND ((EXISTS (SELECT 1 FROM calendar c WHERE c.service_id = t.service_id" +
                "        AND c.$weekday = 1 AND c.start_date <= ? AND c.end_date >= ?)" +
                "      AND NOT EXISTS (SELECT 1 FROM calendar_dates x WHERE x.service_id = t.service_id" +
                "        AND x.date = ? AND x.exception_type = 2))" +
                "  OR EXISTS (SELECT 1 FROM calendar_dates a WHERE a.service_id = t.service_id" +
                "        AND a.date = ? AND a.exception_type = 1))" +
                " ORDER BY o.departure_time"
        // The date fills four placeholders: start_date, end_date, the removal date and the added
        // date. It therefore follows the three ids four times, in the order the ? marks occur.
        return query(sql, arrayOf(agencyId, originStopId, destinationStopId, date, date, date, date)) {
            Schedule(it.getString(0), it.getString(1), it.getString(2))
        }
    }

    private fun <T> query(sql: String, args: Array<String>, mapper: (Cursor) -> T): List<T> {
        val file = context.getDatabasePath(DATABASE_NAME)
        // Before the first download the file is absent, so the method returns an empty list
        // instead of asking openDatabase to open a missing path read-only.
        if (!file.exists()) return emptyList()
        val database = SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READONLY)
        try {
            // use closes the cursor on return or exception, then finally closes the database. Both
            // are released even when a mapper throws.
            database.rawQuery(sql, args).use { cursor ->
                val list = ArrayList<T>(cursor.count)
                while (cursor.moveToNext()) {
                    list.add(mapper(cursor))
                }
                return list
            }
        } finally {
            database.close()
        }
    }

    private fun weekdayColumn(date: String): String {
        val format = SimpleDateFormat("yyyyMMdd", Locale.US)
        format.isLenient = false
        val calendar = Calendar.getInstance()
        calendar.time = format.parse(date)!!
        // DAY_OF_WEEK runs from 1 (SUNDAY) to 7 (SATURDAY), so subtracting SUNDAY gives 0 to 6.
        // For 20240101, a Monday, the value is 2, and index 1 picks monday.
        return WEEKDAY_COLUMNS[calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY]
    }

    private companion object {
        const val DATABASE_NAME = "GTFS.db"

        /** GTFS calendar columns, indexed from Calendar.SUNDAY. */
        val WEEKDAY_COLUMNS = arrayOf("sunday", "monday", "tuesday", "wednesday", "thursday", "friday", "saturday")
    }
}

package co.tallato.data.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

object Utils {

    /**
     * Server timestamps are ISO-8601 in UTC ("2020-05-01T13:45:00.000Z"). The date and time up to
     * the seconds are read; fractions and the zone letter after them are ignored.
     */
    private const val SERVER_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss"

    /**
     * Returns null for a missing or empty value and throws ParseException for text that does not
     * start with a server timestamp.
     */
    @JvmStatic
    @Throws(ParseException::class)
    fun convertToCalendarFormServer(serverDate: String?): Calendar? {
        if (serverDate.isNullOrEmpty()) return null
        val format = SimpleDateFormat(SERVER_DATE_FORMAT, Locale.US)
        format.timeZone = TimeZone.getTimeZone("UTC")
        val calendar = Calendar.getInstance()
        calendar.time = format.parse(serverDate)!!
        return calendar
    }
}

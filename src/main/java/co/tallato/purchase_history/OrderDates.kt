/*
 * Turns a server timestamp string into epoch milliseconds by trying three patterns in turn, each
 * read in UTC. The first pattern that parses wins. display formats the parsed time through
 * ConfHelper. When no pattern parses, it falls back to the raw string, or to "" for null.
 */
package co.tallato.purchase_history

import co.tallato.helpers.ConfHelper
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/** The server's order times (ISO 8601, UTC) as the organization shows dates and times. */
object OrderDates {

    /**
     * The order matters: milliseconds with a zone first, then seconds with a zone, then no zone,
     * which is read as UTC. X accepts Z or a numeric offset.
     */
    private val patterns = listOf("yyyy-MM-dd'T'HH:mm:ss.SSSX", "yyyy-MM-dd'T'HH:mm:ssX", "yyyy-MM-dd'T'HH:mm:ss")

    fun millis(time: String?): Long? {
        if (time.isNullOrEmpty()) return null
        for (pattern in patterns) {
            try {
                // A fresh SimpleDateFormat per attempt, since the class keeps mutable state and is
                // not thread-safe.
                val format = SimpleDateFormat(pattern, Locale.US)
                format.timeZone = TimeZone.getTimeZone("UTC")
                // parse(String) stops at the end of the pattern and ignores trailing text. A
                // shorter pattern tried first would drop the fraction and zone, which is why
                // longer patterns come first.
                return format.parse(time)?.time
            } catch (e: ParseException) {
                // next pattern
            }
        }
        return null
    }

    /**
     * Null or empty input gives "". Text that no pattern parses is shown as is.
     */
    fun display(time: String?, confHelper: ConfHelper): String =
        millis(time)?.let { confHelper.getFormattedDateAndTime(it) } ?: (time ?: "")
}

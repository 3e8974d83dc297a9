/*
 * Represents one departure or arrival row of a station table. The constructor reads the entry's
 * stop once and picks the departure or arrival variant of its time, platform and cancellation
 * state, based on the departure flag. It stores the results as fields. The time data and the two
 * spoken descriptions are built lazily on first read. The companion's createContentDescription
 * reads those fields back from the item, and each subclass supplies update.
 */
package app.stationtable

import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import app.AccessibilityTexts
import app.data.DepartureEntry
import app.data.LegStop
import app.format.Formatter
import app.util.TimeFormatter
import de.talnolor.android.R
import de.talnolor.data.TalnolorDataTypes
import de.talnolor.ui.view.StopTimeView

abstract class StationTableItem(
        val formatter: StationTableFormatter,
        val entry: DepartureEntry,
        val departure: Boolean,
        @JvmField var expanded: Boolean,
        val showStopName: Boolean
) : TableRow {

    val messageAdapter = formatter.createMessageAdapter(entry)
    /**
     * This is false both when there is no adapter and when the adapter has zero items.
     */
    val hasMessage = messageAdapter != null && messageAdapter.getCount() > 0
    val messageIconAdapter = formatter.createMessageIconAdapter(entry)
    val hasMessageIcon = messageIconAdapter != null && messageIconAdapter.getCount() > 0
    /**
     * Every per-row field below is derived from this single stop.
     */
    val stop: LegStop = entry.getStop()
    val stopName: String
    val time: Int
    val platformChanged: Boolean
    val platform: String?
    val hasPlatform: Boolean
    val primaryStopTimeView: Lazy<StopTimeView.TimeData>
    val secondaryStopTimeView: Lazy<StopTimeView.TimeData>
    val messageText: CharSequence?
    val messageIcon: Drawable?
    val hasIcon: Boolean
    var enabled: Boolean = true
    val entryDate: Int
    val stopKey: Int
    val cancelled: Boolean
    val primaryDescription: Lazy<String>
    val secondaryDescription: Lazy<String>

    var clickListener: View.OnClickListener? = null

    init {
        stopName = formatter.createStopName(stop, departure)
        // The departure flag chooses the side of the stop, so an arrival table shows arrival time
        // and arrival platform state.
        time = if (departure) stop.getDepartureTime() else stop.getArrivalTime()
        platformChanged = if (departure) stop.isDeparturePlatformChanged() else stop.isArrivalPlatformChanged()
        platform = formatter.createPlatformText(stop, departure)
        // TextUtils.isEmpty treats both null and "" as empty, so either makes hasPlatform false.
        hasPlatform = !TextUtils.isEmpty(platform)
        // entryDate is assigned before the lazy time data below, which reads it.
        val date = entry.getEntryDate()
        entryDate = date.getDay()
        // The third argument is true here and false in the secondary variant. This selects which
        // of the two time renderings the view data holds.
        primaryStopTimeView = lazy {
            StopTimeView.TimeData(
                    stop,
                    departure,
                    true,
                    entryDate,
                    "stationtable"
            )
        }
        secondaryStopTimeView = lazy {
            StopTimeView.TimeData(
                    stop,
                    departure,
                    false,
                    entryDate,
                    "stationtable"
            )
        }
        messageText = formatter.createMessageText(entry, departure)
        messageIcon = formatter.createMessageIcon(entry)
        hasIcon = messageIcon != null
        // The key is the hash of the journey's string form joined with the location name. Two
        // items for the same journey and location therefore get equal keys.
        stopKey = (entry.getJourney().toString() + stop.getLocation().name).hashCode()
        // The result is true if the chosen side of the stop is cancelled, or if the whole entry's
        // problem state is CANCEL.
        cancelled = isCancelled(entry)
        // These are deferred so that createContentDescription reads this item only after init has
        // assigned every field it uses.
        primaryDescription = lazy {
            createContentDescription(
                    this,
                    true
            )
        }
        secondaryDescription = lazy {
            createContentDescription(
                    this,
                    false
            )
        }
    }

    fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
    }

    abstract fun update()

    /**
     * The side of the stop is taken from this item's departure flag, not from o. Passing another
     * entry still checks the departure or arrival side that this item uses.
     */
    fun isCancelled(o: DepartureEntry): Boolean {
        val canceledStop = if (departure) {
            o.getStop().isDepartureCancelled()
        } else {
            o.getStop().isArrivalCancelled()
        }
        return canceledStop || o.getProblemState() == TalnolorDataTypes.ProblemState.CANCEL
    }

    companion object {

        /**
         * Builds the content description text of an item.
         *
         * @param e1      the StationTableItem to create the content description for
         * @param primary selects which of the two time formats is used
         */
        @JvmStatic
        fun createContentDescription(e1: StationTableItem, primary: Boolean): String {
            val formatter = e1.formatter
            val entry = e1.entry
            val departure = e1.departure
            // Cancellation is computed again from the entry here rather than read from the
            // cancelled field.
            val cancelled = e1.isCancelled(entry)
            val entryDate = e1.entryDate
            val platformChanged = e1.platformChanged
            val showStopName = e1.showStopName
            val messageAdapter = e1.messageAdapter
            val messageIconAdapter = e1.messageIconAdapter
            val stop = entry.getStop()
            val builder = SpannableStringBuilder(
                    formatter.context.getString(
                            if (departure)
                                R.string.haf_descr_stationlist_departures
                            else
                                R.string.haf_descr_stationlist_arrivals
                    )
            )
            val timeFormatter = TimeFormatter(formatter.context)
            // The reference date is set before either format call so that times are rendered
            // against the entry's day.
            timeFormatter.referenceDate = entryDate
            builder.append(" ")
            val `val`: Int
            val accessibleTimeTo: Int
            // The planned time goes in `val` and the real-time value goes in accessibleTimeTo.
            // Both are handed to the formatter, and primary picks formatTime or
            // formatTimeAlternative.
            `val`= if(departure) stop.getDepartureTime() else stop.getArrivalTime()
            accessibleTimeTo = if(departure) stop.getRealDepartureTime() else stop.getRealArrivalTime()
            builder.append(if (primary) timeFormatter.formatTime(`val`, accessibleTimeTo) else timeFormatter.formatTimeAlternative(`val`, accessibleTimeTo))
            // Only the stop-side cancellation is announced here. The broader check, which includes
            // the problem state, adds its own text further down.
            builder.append(" ").append(if (if (departure) stop.isDepartureCancelled() else stop.isArrivalCancelled()) formatter.context.getString(R.string.haf_descr_conn_connection_canceled) + " " else "")
            builder.append(AccessibilityTexts.getLocationText(formatter.context, stop.getLocation(), entry)).append(": ")
            builder.append(AccessibilityTexts.getEntryText(formatter.context, entry, departure))
                    .append(" ")
            val ptfName = Formatter.getPlatformDescription(formatter.context, stop, departure)
            // The platform text is added only when it is non-empty. The spaces appended around the
            // platform-changed text are added in every case.
            if (!TextUtils.isEmpty(ptfName)) {
                builder.append(" ").append(ptfName)
            }
            builder.append(" ").append(if (platformChanged) formatter.context.getString(R.string.haf_descr_conn_connection_platform_changed) else "").append(" ")
            builder.append(if (cancelled) "; " + formatter.context.getString(R.string.haf_ov_rt_cancelled) else "")
            builder.append(if (showStopName) "; " + formatter.createStopName(stop, departure) else "")
            // The adapters are appended whenever they are non-null, even with zero items, unlike
            // the hasMessage checks.
            if (messageIconAdapter != null) {
                builder.append("; ").append(messageIconAdapter.getDescription())
            }
            if (messageAdapter != null) {
                builder.append("; ").append(messageAdapter.getDescription())
            }
            // Converting to String drops any spans; only the plain text is returned.
            return builder.toString()
        }
    }
}

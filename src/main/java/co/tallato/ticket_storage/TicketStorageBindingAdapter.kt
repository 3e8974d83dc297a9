package co.tallato.ticket_storage

import android.widget.TextView
import androidx.databinding.BindingAdapter
import co.tallato.R
import co.tallato.helpers.ConfHelper
import co.tallato.sdk.Pass
import java.util.Calendar
import java.util.Locale

/**
 * How a ticket storage row shows its pass.
 */
object TicketStorageBindingAdapter {

    /** The pass's label in the device's language; no text without a pass. */
    @JvmStatic
    @BindingAdapter("labelNameByLocale")
    fun setLabelNameByLocale(view: TextView, pass: Pass?) {
        view.text = pass?.getLabelName(Locale.getDefault().language)
    }

    /** "Expires" and the pass's expiry in the organisation's date and time formats; no text without one. */
    @JvmStatic
    @BindingAdapter("passExpiration", "confHelper")
    fun setPassExpiration(view: TextView, expiration: Calendar?, confHelper: ConfHelper?) {
        val formatted = if (expiration != null) confHelper?.getFormattedDateAndTime(expiration.timeInMillis) else null
        view.text = formatted?.let { view.context.getString(R.string.ticket_storage_expires, it) }
    }
}

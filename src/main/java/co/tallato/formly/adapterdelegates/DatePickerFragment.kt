/*
 * Shows a date picker dialog that opens on today's date. Once the dialog exists, it tints the two
 * buttons with the configured accent colour. It then turns the picked year, month and day into a
 * Calendar and hands it to the onDateSet callback. confHelper must be injected before onStart
 * runs, because onStart reads it.
 */
package co.tallato.formly.adapterdelegates

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.DatePicker
import androidx.fragment.app.DialogFragment
import co.tallato.helpers.ConfHelper
import java.util.Calendar
import javax.inject.Inject

/**
 * The calendar a date field opens, starting at today; the chosen day goes to [onDateSet].
 */
class DatePickerFragment : DialogFragment(), DatePickerDialog.OnDateSetListener {

    @Inject
    lateinit var confHelper: ConfHelper

    var onDateSet: ((Calendar) -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val today = Calendar.getInstance()
        return DatePickerDialog(requireContext(), this,
                today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH))
    }

    override fun onStart() {
        super.onStart()
        (dialog as? DatePickerDialog)?.run {
            // getButton can return null, and the safe calls then skip the tint for that button.
            getButton(DialogInterface.BUTTON_POSITIVE)?.setTextColor(confHelper.getDataThemeAccentColor())
            getButton(DialogInterface.BUTTON_NEGATIVE)?.setTextColor(confHelper.getDataThemeAccentColor())
        }
    }

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        onDateSet?.invoke(Calendar.getInstance().apply {
            // clear() drops the current time of day, so the result is midnight of the picked date.
            // month is zero-based as in Calendar, so 0 means January.
            clear()
            set(year, month, dayOfMonth)
        })
    }
}

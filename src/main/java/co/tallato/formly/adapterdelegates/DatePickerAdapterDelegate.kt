/*
 * Supplies the form's "datepicker" rows by reusing the text-field row with its keyboard turned
 * off. A tap opens a new DatePickerFragment. The chosen day is written into the field in
 * ConfHelper's display format. Setting that text fires the inherited watcher, so the date is sent
 * to textChanges and, once validation is on, checked like typed text.
 */
package co.tallato.formly.adapterdelegates

import android.text.InputType
import android.util.Pair
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import co.tallato.R
import co.tallato.domain.model.authentication.Formly
import co.tallato.formly.adapter.viewholder.InputFieldViewHolder
import co.tallato.helpers.ConfHelper
import rx.subjects.PublishSubject

/**
 * Date fields ("datepicker"): a tap opens a calendar, and the chosen day is shown (and goes out)
 * in the organisation's date format.
 */
class DatePickerAdapterDelegate(
        confHelper: ConfHelper,
        private val textChanges: PublishSubject<Pair<Formly, String>>,
        private val fragmentManager: FragmentManager,
        validator: FormlyDelegatesValidator
) : FormlyAdapterDelegate<DatePickerAdapterDelegate.DatePickerViewHolder>(confHelper, validator, "datepicker") {

    override fun onCreateViewHolder(parent: ViewGroup): DatePickerViewHolder =
            DatePickerViewHolder(inflate(parent, R.layout.formly_input_field), textChanges, confHelper, fragmentManager)

    class DatePickerViewHolder(
            itemView: View,
            textChanges: PublishSubject<Pair<Formly, String>>,
            private val confHelper: ConfHelper,
            private val fragmentManager: FragmentManager
    ) : InputFieldViewHolder(itemView, textChanges) {

        init {
            // With TYPE_NULL and no focus, no keyboard appears, so the text can change only
            // through the picker.
            input.inputType = InputType.TYPE_NULL
            input.isFocusable = false
            input.setTextColor(confHelper.getBackgroundThemePrimaryTextColor())
            // Because the field cannot take focus, the first tap reaches this listener instead of
            // only focusing the field.
            input.setOnClickListener { pickDate() }
        }

        private fun pickDate() {
            // Each tap creates a new picker and shows it under the tag "formly_date_picker".
            DatePickerFragment().also { picker ->
                picker.confHelper = confHelper
                // The picker takes the same ConfHelper, and the chosen date is formatted with
                // getDateDisplayFormat before it is shown.
                picker.onDateSet = { date -> input.setText(confHelper.getDateDisplayFormat().format(date.time)) }
            }.show(fragmentManager, "formly_date_picker")
        }
    }
}

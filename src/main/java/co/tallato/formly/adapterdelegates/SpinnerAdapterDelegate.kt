/*
 * Shows a "select" field as a labelled spinner over the field's options. Each selection goes out
 * on a shared subject as the field paired with the option's id, or with its name when the id is
 * null. The top-level helpers are shared with the multi-spinner: optionsAdapter lists option
 * names, optionIndex finds an option by id or name, and OptionSelectedListener reads the holder's
 * current field through a lambda. As a result, a recycled holder reports its selections against
 * whatever field it was last bound to.
 */
package co.tallato.formly.adapterdelegates

import android.util.Pair
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import co.tallato.R
import co.tallato.domain.model.authentication.Formly
import co.tallato.formly.adapter.viewholder.ValidatableViewHolder
import co.tallato.helpers.ConfHelper
import rx.subjects.PublishSubject

/**
 * Dropdowns ("select") of the field's options (data.allOptions): each selection goes out with the
 * option's id (its name when it has no id).
 */
class SpinnerAdapterDelegate(confHelper: ConfHelper, private val dropDownSelections: PublishSubject<Pair<Formly, String>>, validator: FormlyDelegatesValidator) :
        FormlyAdapterDelegate<SpinnerAdapterDelegate.SpinnerViewHolder>(confHelper, validator, "select") {

    override fun onCreateViewHolder(parent: ViewGroup): SpinnerViewHolder =
            SpinnerViewHolder(inflate(parent, R.layout.formly_spinner_field), dropDownSelections).apply {
                labelView.setTextColor(confHelper.getBackgroundThemePrimaryTextColor())
            }

    class SpinnerViewHolder(itemView: View, selections: PublishSubject<Pair<Formly, String>>) : ValidatableViewHolder(itemView) {

        val labelView: TextView = itemView.findViewById(R.id.formlySpinnerLabel)
        val spinner: Spinner = itemView.findViewById(R.id.formlySpinner)

        init {
            spinner.onItemSelectedListener = OptionSelectedListener({ formly }, selections)
        }

        override fun bind(formly: Formly) {
            super.bind(formly)
            labelView.text = label
            labelView.error = null
            spinner.adapter = optionsAdapter(itemView, formly)
        }

        /**
         * Nothing needs switching on here, because the spinner is checked only when isValid is
         * called.
         */
        override fun enableValidation() {}

        override fun isValid(): Boolean {
            // A required field fails only on INVALID_POSITION, which an empty option list gives.
            // Any list with at least one option has an item selected.
            val valid = !required || spinner.selectedItemPosition != AdapterView.INVALID_POSITION
            labelView.error = if (valid) null else itemView.context.getString(R.string.formly_required)
            return valid
        }
    }
}

/** The names of the options of [formly], for a spinner. */
internal fun optionsAdapter(itemView: View, formly: Formly?): ArrayAdapter<String> =
        ArrayAdapter(itemView.context, android.R.layout.simple_spinner_item,
                formly?.data?.allOptions.orEmpty().map { it.name ?: it.id ?: "" }).apply {
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }

/** The position of the option of [formly] whose id or name is [value] (ignoring case); else 0. */
internal fun optionIndex(formly: Formly?, value: String): Int =
        formly?.data?.allOptions.orEmpty().indexOfFirst { value.equals(it.id, true) || value.equals(it.name, true) }
                .coerceAtLeast(0)

/** Sends the selected option of the field [formly] gives, as its id (or name). */
internal class OptionSelectedListener(private val formly: () -> Formly?, private val selections: PublishSubject<Pair<Formly, String>>) :
        AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val field = formly() ?: return
        // Positions follow allOptions in the same order that optionsAdapter lists them. getOrNull
        // skips a position past the end instead of throwing.
        val option = field.data?.allOptions?.getOrNull(position) ?: return
        // An option with neither an id nor a name is sent as an empty string.
        selections.onNext(Pair(field, option.id ?: option.name ?: ""))
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}

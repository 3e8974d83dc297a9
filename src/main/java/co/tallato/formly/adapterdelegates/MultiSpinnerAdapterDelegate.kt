package co.tallato.formly.adapterdelegates

import android.util.Pair
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import android.widget.TextView
import co.tallato.R
import co.tallato.domain.model.authentication.Formly
import co.tallato.formly.adapter.viewholder.FormlyViewHolder
import co.tallato.helpers.ConfHelper
import rx.subjects.PublishSubject

/**
 * A pair of dropdowns in one row ("multiSpinner"): the field's own options and those of its child
 * field (e.g. a month and a year). Each selection goes out with the field it belongs to.
 */
class MultiSpinnerAdapterDelegate(confHelper: ConfHelper, private val textChanges: PublishSubject<Pair<Formly, String>>, validator: FormlyDelegatesValidator) :
        FormlyAdapterDelegate<MultiSpinnerAdapterDelegate.MultiSpinnerViewHolder>(confHelper, validator, "multiSpinner") {

    override fun onCreateViewHolder(parent: ViewGroup): MultiSpinnerViewHolder =
            MultiSpinnerViewHolder(inflate(parent, R.layout.formly_multi_spinner_field), textChanges).apply {
                labelView.setTextColor(confHelper.getBackgroundThemePrimaryTextColor())
            }

    class MultiSpinnerViewHolder(itemView: View, selections: PublishSubject<Pair<Formly, String>>) : FormlyViewHolder(itemView) {

        val labelView: TextView = itemView.findViewById(R.id.formlySpinnerLabel)
        private val parentSpinner: Spinner = itemView.findViewById(R.id.formlySpinner)
        private val childSpinner: Spinner = itemView.findViewById(R.id.formlyChildSpinner)
        private val childFormly: Formly?
            get() = formly?.child?.firstOrNull()

        init {
            parentSpinner.onItemSelectedListener = OptionSelectedListener({ formly }, selections)
            childSpinner.onItemSelectedListener = OptionSelectedListener({ childFormly }, selections)
        }

        override fun bind(formly: Formly) {
            super.bind(formly)
            labelView.text = label
            parentSpinner.adapter = optionsAdapter(itemView, formly)
            childSpinner.adapter = optionsAdapter(itemView, childFormly)
        }

        /** Selects the child option whose id or name is [value]; the first when none is. */
        fun setChildValue(value: String) {
            childSpinner.setSelection(optionIndex(childFormly, value), false)
        }

        /** Selects the field's option whose id or name is [value]; the first when none is. */
        fun setParentSpinnerValue(value: String) {
            parentSpinner.setSelection(optionIndex(formly, value), false)
        }
    }
}

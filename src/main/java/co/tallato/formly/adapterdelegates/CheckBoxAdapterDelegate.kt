/*
 * Supplies the form's "checkbox" rows. Each user change is sent to the shared textChanges subject
 * as the string "true" or "false", the same channel the text fields use. Once validation is on,
 * each change is re-checked. A required box must be checked. Rebinding to a field with another key
 * unchecks the box without sending or checking that reset.
 */
package co.tallato.formly.adapterdelegates

import android.util.Pair
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import co.tallato.R
import co.tallato.domain.model.authentication.Formly
import co.tallato.formly.adapter.viewholder.ValidatableViewHolder
import co.tallato.helpers.ConfHelper
import rx.subjects.PublishSubject

/**
 * Check boxes ("checkbox"): each change goes out as "true" or "false"; a required box (e.g. terms
 * to accept) must be checked.
 */
class CheckBoxAdapterDelegate(confHelper: ConfHelper, private val textChanges: PublishSubject<Pair<Formly, String>>, validator: FormlyDelegatesValidator) :
        FormlyAdapterDelegate<CheckBoxAdapterDelegate.CheckBoxViewHolder>(confHelper, validator, "checkbox") {

    override fun onCreateViewHolder(parent: ViewGroup): CheckBoxViewHolder =
            CheckBoxViewHolder(inflate(parent, R.layout.formly_checkbox_field), textChanges).apply {
                // The text colour is set once per created holder and kept across recycling.
                checkBox.setTextColor(confHelper.getBackgroundThemePrimaryTextColor())
            }

    class CheckBoxViewHolder(itemView: View, textChanges: PublishSubject<Pair<Formly, String>>) : ValidatableViewHolder(itemView) {

        val checkBox: CheckBox = itemView.findViewById(R.id.formlyCheckBox)
        private var validationEnabled = false
        /**
         * This is true while bind resets the box, so the reset is neither sent nor validated.
         */
        private var binding = false

        init {
            checkBox.setOnCheckedChangeListener { _, checked ->
                if (binding) return@setOnCheckedChangeListener
                // The Boolean goes out as a string, so consumers parse "true" or "false" like any
                // other field value.
                formly?.let { textChanges.onNext(Pair(it, checked.toString())) }
                if (validationEnabled) isValid()
            }
        }

        override fun bind(formly: Formly) {
            val shownBefore = this.formly
            super.bind(formly)
            // For example, a row recycled from a "terms" field to a "newsletter" field starts
            // unchecked, while rebinding the same key keeps the box's state.
            if (shownBefore != null && shownBefore.key != formly.key) {
                binding = true
                checkBox.isChecked = false
                binding = false
            }
            checkBox.text = label
            // This clears any error left from the field the row showed before.
            checkBox.error = null
        }

        override fun enableValidation() {
            validationEnabled = true
        }

        override fun isValid(): Boolean {
            // An optional box is always valid; a required one passes only when checked, so an
            // unchecked terms box gives formly_required.
            val valid = !required || checkBox.isChecked
            checkBox.error = if (valid) null else itemView.context.getString(R.string.formly_required)
            return valid
        }
    }
}

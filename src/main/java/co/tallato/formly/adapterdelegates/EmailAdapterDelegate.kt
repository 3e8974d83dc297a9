/*
 * Builds the email field's view holder from the formly_email_field layout, colours its text and
 * checks typed text against the platform's email address pattern. setEmails casts the input to
 * AutoCompleteTextView, so that layout's input must be one. restrictEmojiInput replaces all of the
 * input's filters with the given ones rather than adding to them.
 */
package co.tallato.formly.adapterdelegates

import android.text.InputFilter
import android.text.InputType
import android.util.Pair
import android.util.Patterns
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import co.tallato.R
import co.tallato.domain.model.authentication.Formly
import co.tallato.formly.adapter.viewholder.InputFieldViewHolder
import co.tallato.helpers.ConfHelper
import rx.subjects.PublishSubject

/** Email fields ("email"): an email address, with the addresses the screen knows as suggestions. */
class EmailAdapterDelegate(confHelper: ConfHelper, private val textChanges: PublishSubject<Pair<Formly, String>>, validator: FormlyDelegatesValidator) :
        FormlyAdapterDelegate<EmailAdapterDelegate.EmailViewHolder>(confHelper, validator, "email") {

    override fun onCreateViewHolder(parent: ViewGroup): EmailViewHolder =
            EmailViewHolder(inflate(parent, R.layout.formly_email_field), textChanges).apply {
                editText()?.setTextColor(confHelper.getBackgroundThemePrimaryTextColor())
            }

    class EmailViewHolder(itemView: View, textChanges: PublishSubject<Pair<Formly, String>>) : InputFieldViewHolder(itemView, textChanges) {

        init {
            // The input type is set once per holder in init, so it holds across every rebind of
            // that holder.
            input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        }

        override fun errorFor(text: String): Int? =
                if (Patterns.EMAIL_ADDRESS.matcher(text).matches()) null else R.string.formly_invalid_email

        /** Offers [emails] as suggestions while the address is typed. */
        fun setEmails(emails: List<String>) {
            (input as AutoCompleteTextView).setAdapter(
                    ArrayAdapter(itemView.context, android.R.layout.simple_dropdown_item_1line, emails))
        }

        fun restrictEmojiInput(filters: Array<InputFilter>) {
            input.filters = filters
        }
    }
}

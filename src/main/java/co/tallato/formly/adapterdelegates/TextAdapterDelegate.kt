/*
 * Shows a "text" field as read-only text. The field's label goes into a TextView coloured with the
 * theme's primary text colour, and there is no input and no value to send.
 */
package co.tallato.formly.adapterdelegates

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import co.tallato.R
import co.tallato.domain.model.authentication.Formly
import co.tallato.formly.adapter.viewholder.FormlyViewHolder
import co.tallato.helpers.ConfHelper

/** Text shown in the form ("text"), e.g. an explanation; nothing to fill in. */
class TextAdapterDelegate(confHelper: ConfHelper, validator: FormlyDelegatesValidator) :
        FormlyAdapterDelegate<TextAdapterDelegate.TextViewHolder>(confHelper, validator, "text") {

    override fun onCreateViewHolder(parent: ViewGroup): TextViewHolder =
            TextViewHolder(inflate(parent, R.layout.formly_text_field)).apply {
                textView.setTextColor(confHelper.getBackgroundThemePrimaryTextColor())
            }

    class TextViewHolder(itemView: View) : FormlyViewHolder(itemView) {
        /**
         * Found once when the holder is made. bind only replaces its text, so a recycled holder
         * shows the label of the field it was last bound to.
         */
        val textView: TextView = itemView.findViewById(R.id.formlyText)

        override fun bind(formly: Formly) {
            super.bind(formly)
            textView.text = label
        }
    }
}

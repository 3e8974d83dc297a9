/*
 * Builds the textarea field's holder from the same formly_input_field layout the single-line
 * fields use, and colours its text. In init, it turns the input into a multi-line,
 * sentence-capitalised text box at least three lines tall. restrictEmojiInput swaps in the given
 * input filters, replacing any filters already set.
 */
package co.tallato.formly.adapterdelegates

import android.text.InputFilter
import android.text.InputType
import android.util.Pair
import android.view.View
import android.view.ViewGroup
import co.tallato.R
import co.tallato.domain.model.authentication.Formly
import co.tallato.formly.adapter.viewholder.InputFieldViewHolder
import co.tallato.helpers.ConfHelper
import rx.subjects.PublishSubject

/** Longer text fields ("textarea"), e.g. a message, over several lines. */
class MultiLineTextInputAdapterDelegate(confHelper: ConfHelper, private val textChanges: PublishSubject<Pair<Formly, String>>, validator: FormlyDelegatesValidator) :
        FormlyAdapterDelegate<MultiLineTextInputAdapterDelegate.MultiLineTextViewHolder>(confHelper, validator, "textarea") {

    override fun onCreateViewHolder(parent: ViewGroup): MultiLineTextViewHolder =
            MultiLineTextViewHolder(inflate(parent, R.layout.formly_input_field), textChanges).apply {
                editText()?.setTextColor(confHelper.getBackgroundThemePrimaryTextColor())
            }

    class MultiLineTextViewHolder(itemView: View, textChanges: PublishSubject<Pair<Formly, String>>) : InputFieldViewHolder(itemView, textChanges) {

        init {
            // TYPE_TEXT_FLAG_MULTI_LINE lets Enter insert line breaks. minLines keeps three rows
            // visible even while the field is empty.
            input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
            input.minLines = 3
        }

        fun restrictEmojiInput(filters: Array<InputFilter>) {
            input.filters = filters
        }
    }
}

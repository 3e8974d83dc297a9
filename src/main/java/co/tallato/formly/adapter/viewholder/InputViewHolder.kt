package co.tallato.formly.adapter.viewholder

import android.widget.EditText

/**
 * A row the user types into.
 */
interface InputViewHolder {
    fun editText(): EditText?

    /** Shows [text] as the value, already in the field's mask (e.g. a formatted number). */
    fun setMaskedText(text: CharSequence)

    /** Shows that this field does not match the field it must repeat. */
    fun equalityError()
}

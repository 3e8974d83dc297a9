/*
 * A labelled text-field row for a form. Every user edit is sent, with its field, to the shared
 * textChanges subject. Until enableValidation runs, nothing is checked. After that, each edit
 * re-checks the field. A required field must not be blank, and a non-blank value must pass the
 * subclass's errorFor. Rebinding the row to a field with another key clears the text without
 * sending the reset to textChanges.
 */
package co.tallato.formly.adapter.viewholder

import android.text.Editable
import android.text.TextWatcher
import android.util.Pair
import android.view.View
import android.widget.EditText
import co.tallato.R
import co.tallato.domain.model.authentication.Formly
import com.google.android.material.textfield.TextInputLayout
import rx.subjects.PublishSubject

/**
 * A labelled text field. Every edit goes to [textChanges] with the field; a required field must
 * not be empty, and [errorFor] adds the rule of the field's type.
 */
open class InputFieldViewHolder(itemView: View, private val textChanges: PublishSubject<Pair<Formly, String>>) :
        ValidatableViewHolder(itemView), InputViewHolder {

    protected val inputLayout: TextInputLayout = itemView.findViewById(R.id.formlyInputLayout)
    protected val input: EditText = itemView.findViewById(R.id.formlyInput)
    /**
     * This stays false until enableValidation, so errors do not appear while the user first fills
     * the form.
     */
    private var validationEnabled = false
    /**
     * This is true only while bind clears the text, which keeps that reset out of textChanges.
     */
    private var clearing = false

    init {
        input.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // An edit made before any bind is dropped, because formly is still null.
                if (!clearing) formly?.let { textChanges.onNext(Pair(it, s.toString())) }
                if (validationEnabled) isValid()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    override fun bind(formly: Formly) {
        val shownBefore = this.formly
        super.bind(formly)
        // The text is kept on the first bind and when the same key is bound again. For example, a
        // row recycled from "email" to "password" is cleared.
        if (shownBefore != null && shownBefore.key != formly.key) {
            clearing = true
            input.setText("")
            clearing = false
        }
        inputLayout.hint = label
        // This clears any required-field error that the clear above raised while validation was
        // on.
        inputLayout.error = null
    }

    /** The error (a string resource) for non-empty [text] that breaks the field's rule, or null. */
    protected open fun errorFor(text: String): Int? = null

    override fun enableValidation() {
        validationEnabled = true
    }

    override fun isValid(): Boolean {
        // The text is trimmed, so input made only of spaces counts as empty.
        val text = input.text.toString().trim()
        // Blank and required gives formly_required, and blank but optional is valid. Otherwise
        // errorFor decides, so "abc" is checked by errorFor("abc").
        val error = if (text.isEmpty()) (if (required) R.string.formly_required else null) else errorFor(text)
        inputLayout.error = error?.let { itemView.context.getString(it) }
        return error == null
    }

    override fun editText(): EditText? = input

    override fun setMaskedText(text: CharSequence) {
        // setText fires the watcher, so the masked text is also sent to textChanges. A caller that
        // reformats on each change will see its own output come back.
        input.setText(text)
        // The cursor moves to the end so typing continues after the formatted text.
        input.setSelection(input.text.length)
    }

    override fun equalityError() {
        // The error stays until the next isValid or bind replaces it.
        inputLayout.error = itemView.context.getString(R.string.formly_fields_do_not_match)
    }
}

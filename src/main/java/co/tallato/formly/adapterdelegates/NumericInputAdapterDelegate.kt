/*
 * Number fields open a number keyboard and reject any text that holds a non-digit, such as "12a"
 * or "-3".
 */
package co.tallato.formly.adapterdelegates

import android.text.InputType
import android.util.Pair
import co.tallato.R
import co.tallato.domain.model.authentication.Formly
import co.tallato.helpers.ConfHelper
import rx.subjects.PublishSubject

/** Number fields ("number"): digits only. */
class NumericInputAdapterDelegate(confHelper: ConfHelper, textChanges: PublishSubject<Pair<Formly, String>>, validator: FormlyDelegatesValidator) :
        InputAdapterDelegate(confHelper, textChanges, validator, InputType.TYPE_CLASS_NUMBER, "number") {

    /**
     * Also returns null for an empty string, because all() holds when there are no characters.
     */
    override fun errorFor(text: String): Int? = if (text.all { it.isDigit() }) null else R.string.formly_invalid_number
}

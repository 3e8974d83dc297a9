/*
 * Phone fields open the phone keypad. The text passes only if it fits the platform's phone number
 * pattern, and anything else yields the invalid-phone string.
 */
package co.tallato.formly.adapterdelegates

import android.text.InputType
import android.util.Pair
import android.util.Patterns
import co.tallato.R
import co.tallato.domain.model.authentication.Formly
import co.tallato.helpers.ConfHelper
import rx.subjects.PublishSubject

/** Phone number fields ("phone"). */
class PhoneAdapterDelegate(confHelper: ConfHelper, textChanges: PublishSubject<Pair<Formly, String>>, validator: FormlyDelegatesValidator) :
        InputAdapterDelegate(confHelper, textChanges, validator, InputType.TYPE_CLASS_PHONE, "phone") {

    /**
     * matches() requires the whole text to fit the pattern, not just a part of it.
     */
    override fun errorFor(text: String): Int? = if (Patterns.PHONE.matcher(text).matches()) null else R.string.formly_invalid_phone
}

package co.tallato.formly.adapterdelegates

import android.text.InputType
import android.util.Pair
import co.tallato.domain.model.authentication.Formly
import co.tallato.helpers.ConfHelper
import rx.subjects.PublishSubject

/** Plain text fields ("input"), and fields whose value arrives already masked ("maskedInput"). */
class EditTextAdapterDelegate(confHelper: ConfHelper, textChanges: PublishSubject<Pair<Formly, String>>, validator: FormlyDelegatesValidator) :
        InputAdapterDelegate(confHelper, textChanges, validator, InputType.TYPE_CLASS_TEXT, "input", "maskedInput")

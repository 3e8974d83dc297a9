package co.tallato.formly.adapterdelegates

import android.text.InputType
import android.util.Pair
import co.tallato.domain.model.authentication.Formly
import co.tallato.helpers.ConfHelper
import rx.subjects.PublishSubject

/** Password fields ("password"): the text is hidden as it is typed. */
class PasswordAdapterDelegate(confHelper: ConfHelper, textChanges: PublishSubject<Pair<Formly, String>>, validator: FormlyDelegatesValidator) :
        InputAdapterDelegate(confHelper, textChanges, validator,
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD, "password")

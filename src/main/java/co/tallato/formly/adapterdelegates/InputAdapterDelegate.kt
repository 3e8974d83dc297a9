package co.tallato.formly.adapterdelegates

import android.view.ViewGroup
import android.util.Pair
import co.tallato.R
import co.tallato.domain.model.authentication.Formly
import co.tallato.formly.adapter.viewholder.InputFieldViewHolder
import co.tallato.helpers.ConfHelper
import rx.subjects.PublishSubject

/**
 * Shows text fields of the given types with the given input type; [errorFor] is the rule of their
 * type for non-empty text (a string resource, or null when the text passes).
 */
abstract class InputAdapterDelegate(
        confHelper: ConfHelper,
        private val textChanges: PublishSubject<Pair<Formly, String>>,
        validator: FormlyDelegatesValidator,
        private val inputType: Int,
        vararg types: String
) : FormlyAdapterDelegate<InputFieldViewHolder>(confHelper, validator, *types) {

    protected open fun errorFor(text: String): Int? = null

    override fun onCreateViewHolder(parent: ViewGroup): InputFieldViewHolder {
        val view = inflate(parent, R.layout.formly_input_field)
        return object : InputFieldViewHolder(view, textChanges) {
            init {
                input.inputType = inputType
                input.setTextColor(confHelper.getBackgroundThemePrimaryTextColor())
            }

            override fun errorFor(text: String): Int? = this@InputAdapterDelegate.errorFor(text)
        }
    }
}

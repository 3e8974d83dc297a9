/*
 * Shows a "switch" field as a SwitchCompat labelled with the field's label, drawn in the theme's
 * primary text colour.
 */
package co.tallato.formly.adapterdelegates

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import co.tallato.R
import co.tallato.domain.model.authentication.Formly
import co.tallato.formly.adapter.viewholder.FormlyViewHolder
import co.tallato.helpers.ConfHelper

/** A labelled on/off switch ("switch"). */
class SwitchAdapterDelegate(confHelper: ConfHelper, validator: FormlyDelegatesValidator) :
        FormlyAdapterDelegate<SwitchAdapterDelegate.SwitchViewHolder>(confHelper, validator, "switch") {

    /**
     * The colour is set once when the holder is created, so a recycled holder keeps it through
     * every rebind.
     */
    override fun onCreateViewHolder(parent: ViewGroup): SwitchViewHolder =
            SwitchViewHolder(inflate(parent, R.layout.formly_switch_field)).apply {
                switch.setTextColor(confHelper.getBackgroundThemePrimaryTextColor())
            }

    class SwitchViewHolder(itemView: View) : FormlyViewHolder(itemView) {
        /**
         * Looked up once per holder, so bind does no view search.
         */
        val switch: SwitchCompat = itemView.findViewById(R.id.formlySwitch)

        override fun bind(formly: Formly) {
            super.bind(formly)
            switch.text = label
        }
    }
}

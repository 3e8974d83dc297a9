/*
 * Backs the origin and destination spinners with a list of Stop that setStops replaces in full.
 * getView and getDropDownView both let ArrayAdapter build the row. name then overwrites the row's
 * text with the stop's name and its colour with the configured primary text colour, using the
 * confHelper injected in init.
 */
package co.tallato.schedules

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import co.tallato.CustomerMobileApp
import co.tallato.domain.model.schedules.Stop
import co.tallato.helpers.ConfHelper
import javax.inject.Inject

/** The stops of an origin or destination spinner, by name, in the organisation's text colour. */
class OriginDestinationSpinnerAdapter(context: Context) :
        ArrayAdapter<Stop>(context, android.R.layout.simple_spinner_item, mutableListOf()) {

    @Inject
    lateinit var confHelper: ConfHelper

    init {
        CustomerMobileApp.component.inject(this)
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    }

    fun setStops(stops: List<Stop>) {
        clear()
        addAll(stops)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View = name(super.getView(position, convertView, parent), position)

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
            name(super.getDropDownView(position, convertView, parent), position)

    private fun name(view: View, position: Int): View {
        (view as TextView).apply {
            text = getItem(position)?.name
            setTextColor(confHelper.getBackgroundThemePrimaryTextColor())
        }
        return view
    }
}

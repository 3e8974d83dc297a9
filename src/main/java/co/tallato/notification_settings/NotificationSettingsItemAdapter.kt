/*
 * Binds one group's notification types to rows with a name, description and switch, coloured with
 * the configured collection-theme text colours. The list of types is fixed when the adapter is
 * constructed, and the group adapter builds a new one on each bind. When the user changes a
 * switch, onSwitched receives that type and the new checked state. The type object itself is not
 * changed here.
 */
package co.tallato.notification_settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.domain.model.notificationSettings.NotificationSettingType
import co.tallato.helpers.ConfHelper
import javax.inject.Inject

/** The kinds of notification of one group, each with its switch. */
class NotificationSettingsItemAdapter(
        private val types: List<NotificationSettingType>,
        private val onSwitched: (NotificationSettingType, Boolean) -> Unit
) : RecyclerView.Adapter<NotificationSettingsItemAdapter.ViewHolder>() {

    @Inject
    lateinit var confHelper: ConfHelper

    init {
        CustomerMobileApp.component.inject(this)
    }

    override fun getItemCount(): Int = types.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.notification_settings_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val type = types[position]
        holder.name.text = type.name
        holder.name.setTextColor(confHelper.getCollectionThemePrimaryTextColor())
        holder.description.text = type.description
        holder.description.setTextColor(confHelper.getCollectionThemeSecondaryTextColor())
        // The listener is removed before isChecked is set, so filling a recycled row does not
        // report a change the user never made. If the old listener stayed in place, binding would
        // send a save for the previous row's type.
        holder.switch.setOnCheckedChangeListener(null)
        holder.switch.isChecked = type.isEnabled
        // The name also serves as the switch's accessibility label.
        holder.switch.contentDescription = type.name
        // The lambda captures this row's type, so a later toggle saves the type the row currently
        // shows.
        holder.switch.setOnCheckedChangeListener { _, checked -> onSwitched(type, checked) }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.notificationSettingName)
        val description: TextView = view.findViewById(R.id.notificationSettingDescription)
        val switch: SwitchCompat = view.findViewById(R.id.notificationSettingSwitch)
    }
}

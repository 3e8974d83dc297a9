/*
 * Lists notification groups, and each row shows the group name above a nested RecyclerView of that
 * group's types. The switch callback given to the constructor is passed unchanged to every nested
 * NotificationSettingsItemAdapter, so a switch in any group reaches the same handler. setGroups
 * replaces the whole list and redraws it.
 */
package co.tallato.notification_settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.domain.model.notificationSettings.NotificationSettingType
import co.tallato.domain.model.notificationSettings.NotificationSettingsResponse

/** The groups of notification kinds: each group's name over its kinds and their switches. */
class NotificationSettingsGroupAdapter(private val onSwitched: (NotificationSettingType, Boolean) -> Unit) :
        RecyclerView.Adapter<NotificationSettingsGroupAdapter.ViewHolder>() {

    private val groups = mutableListOf<NotificationSettingsResponse.Group>()

    init {
        CustomerMobileApp.component.inject(this)
    }

    /**
     * The entries are copied into the adapter's own list, so later changes to the caller's list
     * are not seen. The Group objects themselves are still shared.
     */
    fun setGroups(list: List<NotificationSettingsResponse.Group>) {
        groups.clear()
        groups.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = groups.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.notification_settings_group_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val group = groups[position]
        holder.itemView.findViewById<TextView>(R.id.notificationSettingsGroupName).text = group.name
        // Each bind sets a new layout manager and a new item adapter on the nested list. A
        // recycled row therefore shows only its current group's types, and a full rebind re-reads
        // every switch state from the model.
        holder.itemView.findViewById<RecyclerView>(R.id.notificationSettingsGroupItems).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = NotificationSettingsItemAdapter(group.notificationTypes, onSwitched)
        }
    }

    /** A row of a list of titled entries (the groups here; other lists use it too). */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}

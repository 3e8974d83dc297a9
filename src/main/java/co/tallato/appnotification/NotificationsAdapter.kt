/*
 * Binds each Notification to a row showing its title, bold while unread, and its teaser, in theme
 * colours from ConfHelper. Taps go to the callback its owner passes in. setNotifications replaces
 * the whole list at once.
 */
package co.tallato.appnotification

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.domain.model.notification.Notification
import co.tallato.helpers.ConfHelper
import javax.inject.Inject

/** The notifications list: title and teaser, unread ones in bold; a tap opens the notification. */
class NotificationsAdapter(private val onNotificationClicked: (Notification) -> Unit) :
        RecyclerView.Adapter<NotificationsViewHolder>() {

    @Inject
    lateinit var confHelper: ConfHelper

    private val notifications = mutableListOf<Notification>()

    init {
        // Injection runs in init, so confHelper is set before any row can bind.
        CustomerMobileApp.component.inject(this)
    }

    fun setNotifications(list: List<Notification>) {
        notifications.clear()
        notifications.addAll(list)
        // The whole list is redrawn because the old and new lists are not compared.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = notifications.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationsViewHolder =
            NotificationsViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.notification_item, parent, false))

    override fun onBindViewHolder(holder: NotificationsViewHolder, position: Int) {
        val notification = notifications[position]
        holder.notificationTitle.text = notification.title
        // The weight follows the read flag, so it changes when the row is bound again after a tap.
        holder.notificationTitle.setTypeface(null, if (notification.read) Typeface.NORMAL else Typeface.BOLD)
        holder.notificationTitle.setTextColor(confHelper.getCollectionThemePrimaryTextColor())
        holder.notificationTeaser.text = notification.teaser
        holder.notificationTeaser.setTextColor(confHelper.getCollectionThemeSecondaryTextColor())
        holder.linearLayoutNotificationItem.setOnClickListener {
            onNotificationClicked(notification)
            // The row is redrawn after the callback so a notification it marked read loses its
            // bold title. The position is read at tap time, since the one passed at bind time can
            // be stale by then.
            notifyItemChanged(holder.adapterPosition)
        }
    }
}

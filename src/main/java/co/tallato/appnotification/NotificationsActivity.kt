/*
 * Hosts the notifications list and swaps one notification's detail in over it. The toolbar title
 * comes from a "title" extra or a default string.
 */
package co.tallato.appnotification

import android.os.Bundle
import co.tallato.R
import co.tallato.base.MasterActivity
import co.tallato.domain.model.notification.Notification

/** The user's notifications: the list, and one notification at a time over it. */
class NotificationsActivity : MasterActivity() {

    override fun getLayoutRes(): Int = R.layout.activity_notifications

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setNavigationViewCheckedItem("notifications")
        setToolbarTitle(intent.getStringExtra("title") ?: getString(R.string.notifications_title))
        // The list is added only on first creation, so a restored activity keeps its fragments
        // without a second list.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.notificationsContainer, NotificationFragment())
                    .commit()
        }
    }

    fun showNotification(notification: Notification) {
        // Putting the replace on the back stack lets Back bring the list back in place of the
        // detail.
        supportFragmentManager.beginTransaction()
                .replace(R.id.notificationsContainer, NotificationDetailFragmentNew.newInstance(notification))
                .addToBackStack(null)
                .commit()
    }
}

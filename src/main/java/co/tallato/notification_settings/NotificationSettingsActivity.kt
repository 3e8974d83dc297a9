package co.tallato.notification_settings

import android.os.Bundle
import co.tallato.R
import co.tallato.base.MasterActivity

/** Which kinds of notification the user receives. */
class NotificationSettingsActivity : MasterActivity() {

    override fun getLayoutRes(): Int = R.layout.activity_notification_settings

    /** A screen opened from another one: a back arrow, not the drawer. */
    override fun useHamburgerMenu(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(intent.getStringExtra("title") ?: getString(R.string.notification_settings_title), true)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.notificationSettingsContainer, NotificationSettingsFragment())
                    .commit()
        }
    }
}

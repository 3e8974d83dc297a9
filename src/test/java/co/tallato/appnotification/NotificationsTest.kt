/*
 * Tests the notifications screen and the notification settings screen against the account server
 * prepared by AccountTestSupport. One test has the server create a notification by changing the
 * user's PIN, then checks the list row, the detail view and that the title turns from bold to
 * normal once read. The other turns off the first type in the fourth settings group with its
 * switch. It confirms through the API that the setting is stored and that a new PIN change then
 * produces no notification. Each test signs in its own new user, so their notifications do not
 * mix.
 */
package co.tallato.appnotification

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.authentication.AccountTestSupport
import co.tallato.authentication.AccountTestSupport.await
import co.tallato.notification_settings.NotificationSettingsActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The notifications list and one notification; the kinds of notification the user receives. */
@RunWith(RobolectricTestRunner::class)
@Config(application = CustomerMobileApp::class)
class NotificationsTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Sets the SDK host property before Robolectric creates CustomerMobileApp for each
            // test.
            AccountTestSupport.start()
        }
    }

    /** Something the server tells the user about: a new PIN. */
    private fun setPin(email: String) {
        // Calls the server directly with a fresh token, so the notification exists before any
        // screen loads.
        AccountTestSupport.call("PUT", "users/update_phone_pin", AccountTestSupport.server.signIn(email),
                JSONObject().put("new_pin", "2468").put("old_pin", "1357"))
    }

    @Test
    fun listAndReadANotification() {
        val email = AccountTestSupport.signedIn("reader")
        setPin(email)
        val activity = Robolectric.buildActivity(NotificationsActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.notificationsList)
        // Exactly one row is expected, because this user is new and only the PIN change has
        // happened.
        await { list.childCount == 1 }
        val row = list.getChildAt(0)
        val title = row.findViewById<TextView>(R.id.notification_title)
        assertEquals("PIN set", title.text.toString())
        assertEquals("Your phone PIN was saved", row.findViewById<TextView>(R.id.notification_teaser).text.toString())
        // A null typeface counts as normal here, so the check passes only when the unread title
        // really carries the bold style.
        assertEquals(Typeface.BOLD, title.typeface?.style ?: Typeface.NORMAL)

        // The click opens the detail; idle runs the click handling and any posted updates before
        // the detail views are read.
        row.performClick()
        AccountTestSupport.idle()
        assertEquals("Your phone PIN was saved.", activity.findViewById<TextView>(R.id.notificationDetailBody).text.toString())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.notificationDetailLink).visibility)

        activity.onBackPressed()
        // The list is looked up again after going back instead of reusing the earlier reference.
        val again = activity.findViewById<RecyclerView>(R.id.notificationsList)
        await { again.childCount == 1 }
        val readTitle = again.getChildAt(0).findViewById<TextView>(R.id.notification_title)
        // After the detail was opened, the same row's title is expected in normal style.
        assertEquals(Typeface.NORMAL, readTitle.typeface?.style ?: Typeface.NORMAL)
    }

    @Test
    fun turnOffAKindOfNotification() {
        val email = AccountTestSupport.signedIn("quiet")
        val activity = Robolectric.buildActivity(NotificationSettingsActivity::class.java).setup().get()
        val groups = activity.findViewById<RecyclerView>(R.id.notificationSettingsList)
        // Position 3 is the fourth and last group. It is scrolled to so that RecyclerView binds a
        // holder for it, because findViewHolderForAdapterPosition returns null for positions that
        // are not bound.
        await { groups.adapter?.itemCount == 4 }
        groups.scrollToPosition(3)
        await { groups.findViewHolderForAdapterPosition(3) != null }
        val account = groups.findViewHolderForAdapterPosition(3)!!.itemView
        assertEquals("Account", account.findViewById<TextView>(R.id.notificationSettingsGroupName).text.toString())
        // The first child of the group's nested list is its first notification type.
        val switch = account.findViewById<RecyclerView>(R.id.notificationSettingsGroupItems).getChildAt(0)
                .findViewById<SwitchCompat>(R.id.notificationSettingSwitch)
        assertTrue(switch.isChecked)
        switch.performClick()

        val token = AccountTestSupport.server.signIn(email)
        // Index 3 of notification_settings and index 0 of notification_types are the same group
        // position and item index used on screen. The loop ends once the server reports that type
        // as disabled.
        await {
            AccountTestSupport.call("GET", "notification_settings", token).getJSONArray("notification_settings")
                    .getJSONObject(3).getJSONArray("notification_types").getJSONObject(0).getBoolean("is_enabled").not()
        }
        setPin(email)
        // Zero notifications, because this test made no PIN change before turning the type off.
        assertEquals(0, AccountTestSupport.call("GET", "notifications", token).getJSONArray("notifications").length())
        assertFalse(switch.isChecked)
    }
}

/*
 * Drives SettingsActivity's menu, a RecyclerView, against the server AccountTestSupport starts
 * once for the class, with each test beginning signed out via @Before. Rows are read by scrolling
 * to each position and waiting for its view holder, since the list binds views only for the rows
 * near the visible area. tap finds a row by its title, brings it into view, clicks it and idles.
 * The test then reads the started intent from the activity's shadow.
 */
package co.tallato.settings

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.authentication.AccountTestSupport
import co.tallato.authentication.AccountTestSupport.await
import co.tallato.authentication.AuthenticationActivity
import co.tallato.authentication.account_management.AccountManagementFragment
import co.tallato.nativeappsupport.NativeAppSupportActivity
import co.tallato.sdk.TallatoSDK
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The settings menu from the configuration, its account entries only while signed in, its
 * entries opening their screens; the sign-out from the menu.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CustomerMobileApp::class)
class SettingsTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            AccountTestSupport.start()
        }
    }

    private fun menu(): Pair<SettingsActivity, RecyclerView> {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.settingsMenuGroupRecyclerView)
        // The adapter's items appear after setup, so the menu is returned only once it reports
        // any.
        await { (list.adapter?.itemCount ?: 0) > 0 }
        return activity to list
    }

    /** The menu's rows as they read, scrolling through the list. */
    private fun RecyclerView.titles(): List<String> = (0 until adapter!!.itemCount).map { title(it) }

    private fun RecyclerView.title(position: Int): String {
        scrollToPosition(position)
        await { findViewHolderForAdapterPosition(position) != null }
        val row = findViewHolderForAdapterPosition(position)!!.itemView
        // A row that is itself a TextView is read directly; otherwise its settingsMenuItemTitle
        // child supplies the text.
        return (row as? TextView ?: row.findViewById(R.id.settingsMenuItemTitle)).text.toString()
    }

    private fun RecyclerView.tap(title: String) {
        // indexOf returns -1 when no row carries the title.
        val position = titles().indexOf(title)
        // titles() leaves the list scrolled to its end, so this call brings the wanted row back
        // into view before its holder is used.
        title(position)
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        AccountTestSupport.idle()
    }

    @Before
    fun signedOut() = AccountTestSupport.signedOut()

    @Test
    fun signedOutTheAccountEntriesAreHidden() {
        val (activity, list) = menu()
        // Signed out, the list holds exactly these five rows in this order, with no account
        // entries.
        assertEquals(listOf("Help", "Report an Incident", "Contact Support", "More Info", "Sign in"), list.titles())
        assertEquals("V 4.43.5", activity.findViewById<TextView>(R.id.appVersionSettingsMenu).text.toString())

        list.tap("Contact Support")
        val support = shadowOf(activity).nextStartedActivity
        // Contact Support opens NativeAppSupportActivity and passes the row's title as the "title"
        // extra.
        assertEquals(NativeAppSupportActivity::class.java.name, support.component?.className)
        assertEquals("Contact Support", support.getStringExtra("title"))

        list.tap("Sign in")
        assertEquals(AuthenticationActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun signedInTheAccountEntriesOpenTheirScreensAndSignOutEndsTheSession() {
        val email = AccountTestSupport.signedIn("settings")
        // Two answered security questions are stored through the API first. Without them, opening
        // the settings sends this user to the block screen, as SecurityQuestionsTest shows.
        AccountTestSupport.call("PUT", "users/security_questions", AccountTestSupport.server.signIn(email), JSONObject()
                .put("security_questions", JSONArray().put(JSONObject().put("uuid", "sq-1").put("answer", "Rex"))
                        .put(JSONObject().put("uuid", "sq-2").put("answer", "Arlington"))))
        val (activity, list) = menu()
        val titles = list.titles()
        assertEquals("Account", titles[0])
        assertEquals("Your Profile", titles[1])
        assertEquals("Sign out", titles.last())

        list.tap("Your Profile")
        val profile = shadowOf(activity).nextStartedActivity
        assertEquals(AuthenticationActivity::class.java.name, profile.component?.className)
        assertEquals(AccountManagementFragment.EXTRA_TAG, profile.getStringExtra(AuthenticationActivity.EXTRA_KEY_DEFAULT_SCREEN))
        // Tapping the profile row starts exactly one activity.
        assertNull(shadowOf(activity).nextStartedActivity)

        list.tap("Sign out")
        assertEquals("Do you want to sign out?", AccountTestSupport.dialogText())
        // Sign out asks for confirmation first; confirming ends the SDK session, and the menu
        // refreshes until Sign in is its last row.
        AccountTestSupport.confirmDialog()
        assertFalse(TallatoSDK.isLoggedIn())
        await { list.titles().last() == "Sign in" }
    }
}

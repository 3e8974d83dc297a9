/*
 * Opens AuthenticationActivity on the account management screen through the default-screen extra.
 * It waits until the form shows the signed-in user's profile, then changes the e-mail and the last
 * name and saves. After the verification dialog is accepted, it checks that the activity closes,
 * the SDK session ends and a confirmation mail goes to the new address. Through the API, it checks
 * that the server stores the new last name with the e-mail marked unverified.
 */
package co.tallato.authentication.account_management

import android.content.Intent
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.authentication.AccountTestSupport
import co.tallato.authentication.AccountTestSupport.await
import co.tallato.authentication.AuthenticationActivity
import co.tallato.sdk.TallatoSDK
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The profile loads into the organization's form and saves; a new e-mail needs the user's
 * agreement, is confirmed by mail, and signs the user out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CustomerMobileApp::class)
class ProfileTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            AccountTestSupport.start()
        }
    }

    @Test
    fun loadEditSaveAndReverifyTheEmail() {
        val email = AccountTestSupport.signedIn("profile")
        val activity = Robolectric.buildActivity(AuthenticationActivity::class.java,
                Intent(RuntimeEnvironment.getApplication(), AuthenticationActivity::class.java)
                        .putExtra(AuthenticationActivity.EXTRA_KEY_DEFAULT_SCREEN, AccountManagementFragment.EXTRA_TAG)).setup().get()
        // Field rows are read only after the fragment reports itself online.
        AccountTestSupport.onlineScreen(activity, R.id.authenticationContainer)
        val form = activity.findViewById<RecyclerView>(R.id.accountManagementList)
        // Each call waits until the row for the key is bound, then reads its input text.
        fun value(key: String) = AccountTestSupport.field(form, key).findViewById<EditText>(R.id.formlyInput).text.toString()
        // The e-mail matching the signed-in account marks the profile as loaded, so the next two
        // fields are read without another wait.
        await { value("email") == email }
        assertEquals("Ada", value("first_name"))
        assertEquals("Lovelace", value("last_name"))

        // A new e-mail first, then another field: the e-mail change still counts.
        val newEmail = "moved.${System.nanoTime()}@example.com"
        AccountTestSupport.type(form, "email", newEmail)
        AccountTestSupport.type(form, "last_name", "King")
        AccountTestSupport.tap(form, "update")
        await { AccountTestSupport.dialog()?.isShowing == true }
        assertEquals("Email verification required", AccountTestSupport.dialog()!!.titleView.text.toString())
        // Presses the dialog's positive button, so the save goes ahead with the e-mail change.
        AccountTestSupport.confirmDialog()

        await { activity.isFinishing }
        assertFalse(TallatoSDK.isLoggedIn())
        assertTrue(AccountTestSupport.server.mailTo(newEmail).any { it.startsWith("Confirm your email address") })
        // A fresh sign-in with the new address shows the server already moved the account. The
        // app's own session has ended by now.
        val profile = AccountTestSupport.call("GET", "users/self", AccountTestSupport.server.signIn(newEmail)).getJSONObject("user")
        assertEquals("King", profile.getString("last_name"))
        assertFalse(profile.getBoolean("email_verified"))
    }
}

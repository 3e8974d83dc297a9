/*
 * Signs in through the e-mail and password fields of AuthenticationActivity against the server
 * that AccountTestSupport starts once per class. Every test begins signed out, creates its own
 * user through newUser, and drives the form through the shared signIn helper.
 */
package co.tallato.authentication.signin

import android.app.Activity
import android.view.View
import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.authentication.AccountTestSupport
import co.tallato.authentication.AccountTestSupport.await
import co.tallato.authentication.AuthenticationActivity
import co.tallato.sdk.TallatoSDK
import com.google.android.material.textfield.TextInputEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Sign in with e-mail and password against the transit stand-in; a wrong password is refused (sign-out: SettingsTest). */
@RunWith(RobolectricTestRunner::class)
@Config(application = CustomerMobileApp::class)
class SignInTest {

    /**
     * Types both fields and taps sign in, returning right after the tap; callers wait for the
     * outcome themselves.
     */
    private fun signIn(email: String, password: String): AuthenticationActivity {
        val activity = Robolectric.buildActivity(AuthenticationActivity::class.java).setup().get()
        AccountTestSupport.onlineScreen(activity, R.id.authenticationContainer)
        activity.findViewById<TextInputEditText>(R.id.emailSignInTextInputEditText).setText(email)
        activity.findViewById<TextInputEditText>(R.id.passwordSignInTextInputEditText).setText(password)
        activity.findViewById<View>(R.id.signInButton).performClick()
        return activity
    }

    companion object {
        /** The stand-in and the host setting come before the app starts. */
        @BeforeClass
        @JvmStatic
        fun startServer() {
            AccountTestSupport.start()
        }
    }

    /**
     * Runs before each test so that a session left by another test cannot make isLoggedIn pass.
     */
    @Before
    fun signedOut() = AccountTestSupport.signedOut()

    @Test
    fun signsIn() {
        // newUser creates an account on the server, and the test signs in with the shared
        // AccountTestSupport.PASSWORD.
        val email = AccountTestSupport.newUser("rider")
        val activity = signIn(email, AccountTestSupport.PASSWORD)

        // The screen finishes on its own after a successful sign-in; the result code then tells
        // the caller.
        await { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(TallatoSDK.isLoggedIn())
        assertEquals(email, TallatoSDK.SDKUtility.getUserInfo()?.email)

        // Signing out leaves the SDK as later tests expect.
        TallatoSDK.logout(activity)
    }

    @Test
    fun wrongPasswordShowsTheServersMessage() {
        val activity = signIn(AccountTestSupport.newUser("rider"), "Wrong1234")

        await { AccountTestSupport.dialogText() != null }
        assertEquals("The email or password is wrong", AccountTestSupport.dialogText())
        // The screen stays open after a refusal, so the user can try again.
        assertFalse(activity.isFinishing)
        assertFalse(TallatoSDK.isLoggedIn())
    }
}

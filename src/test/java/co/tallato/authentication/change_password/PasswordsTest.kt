/*
 * Tests the password screens of AuthenticationActivity against the account server. Forgot password
 * is reached from the sign-in screen, shows a confirmation and mails a reset link. Change password
 * closes the activity and mails a notice. The rules test shows that the form's own mismatch check
 * keeps the request from being sent, and that the server's length and character rule comes back in
 * a dialog. changePasswordScreen opens the change screen through the default-screen extra. Both of
 * its callers sign in first.
 */
package co.tallato.authentication.change_password

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.authentication.AccountTestSupport
import co.tallato.authentication.AccountTestSupport.await
import co.tallato.authentication.AuthenticationActivity
import co.tallato.authentication.forgot_password.ForgotPasswordFragment
import com.google.android.material.textfield.TextInputLayout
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

/** Forgot password and change password, with the password rules the server and the form hold. */
@RunWith(RobolectricTestRunner::class)
@Config(application = CustomerMobileApp::class)
class PasswordsTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            AccountTestSupport.start()
        }
    }

    private fun changePasswordScreen(): Pair<AuthenticationActivity, RecyclerView> {
        val activity = Robolectric.buildActivity(AuthenticationActivity::class.java,
                Intent(RuntimeEnvironment.getApplication(), AuthenticationActivity::class.java)
                        .putExtra(AuthenticationActivity.EXTRA_KEY_DEFAULT_SCREEN, ChangePasswordFragment.EXTRA_TAG)).setup().get()
        AccountTestSupport.onlineScreen(activity, R.id.authenticationContainer)
        // The pair's RecyclerView type lets findViewById infer the form list type.
        return activity to activity.findViewById(R.id.formList)
    }

    @Test
    fun forgotPasswordMailsAResetLink() {
        // The account is created but not signed in by this test, since forgot password starts from
        // the sign-in screen.
        val email = AccountTestSupport.newUser("forgetful")
        // With no default-screen extra the activity opens the sign-in screen, which holds the
        // forgot-password link.
        val activity = Robolectric.buildActivity(AuthenticationActivity::class.java).setup().get()
        AccountTestSupport.onlineScreen(activity, R.id.authenticationContainer)
        activity.findViewById<View>(R.id.forgotPasswordTextView).performClick()
        // Passing the fragment class makes the wait skip the sign-in fragment that is still
        // current right after the click.
        AccountTestSupport.onlineScreen(activity, R.id.authenticationContainer, ForgotPasswordFragment::class.java)

        val form = activity.findViewById<RecyclerView>(R.id.formList)
        AccountTestSupport.type(form, "email", email)
        AccountTestSupport.tap(form, "reset_password")

        val message = activity.findViewById<TextView>(R.id.formMessage)
        // The message is shown once the server has answered the reset request.
        await { message.visibility == View.VISIBLE }
        assertEquals("We sent a link to reset your password to $email.", message.text.toString())
        assertTrue(AccountTestSupport.server.mailTo(email).any { it.startsWith("Reset your password") })

        // Back to the sign-in screen, under its own title.
        activity.onBackPressed()
        AccountTestSupport.idle()
        // Going back must also restore the action bar title of the sign-in screen.
        assertEquals("Sign in", activity.supportActionBar?.title)
    }

    @Test
    fun changePassword() {
        val email = AccountTestSupport.signedIn("changer")
        val (activity, form) = changePasswordScreen()
        AccountTestSupport.type(form, "old_password", AccountTestSupport.PASSWORD)
        // Nine characters with letters and digits, so it passes the server's rule stated in
        // passwordRules.
        AccountTestSupport.type(form, "new_password", "Newer2024")
        AccountTestSupport.type(form, "confirm_new_password", "Newer2024")
        AccountTestSupport.tap(form, "change_password")

        // The closing activity is the only sign of success on screen; the mail confirms the server
        // changed the password.
        await { activity.isFinishing }
        assertTrue(AccountTestSupport.server.mailTo(email).any { it.startsWith("Your password was changed") })
    }

    @Test
    fun passwordRules() {
        AccountTestSupport.signedIn("rules")
        val (activity, form) = changePasswordScreen()

        // The form: the new password and its confirmation must match; nothing is sent.
        AccountTestSupport.type(form, "old_password", AccountTestSupport.PASSWORD)
        AccountTestSupport.type(form, "new_password", "Newer2024")
        // The entries differ only in the last digit, which is enough for the form's match check.
        AccountTestSupport.type(form, "confirm_new_password", "Newer2025")
        AccountTestSupport.tap(form, "change_password")
        val confirm = AccountTestSupport.field(form, "confirm_new_password").findViewById<TextInputLayout>(R.id.formlyInputLayout)
        assertEquals("The entries do not match", confirm.error)
        // No dialog is showing, since the form stopped the request before it reached the server.
        assertEquals(null, AccountTestSupport.dialogText())

        // The server: at least 8 characters with letters and digits.
        AccountTestSupport.type(form, "new_password", "short1")
        AccountTestSupport.type(form, "confirm_new_password", "short1")
        AccountTestSupport.tap(form, "change_password")
        await { AccountTestSupport.dialogText() != null }
        assertEquals("The password must have at least 8 characters with letters and digits", AccountTestSupport.dialogText())
        // A rejected password keeps the screen open for another try.
        assertFalse(activity.isFinishing)
    }
}

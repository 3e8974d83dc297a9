/*
 * Tests the phone PIN screen of AuthenticationActivity, opened through the default-screen extra.
 * One test sets a first PIN with the current-PIN field left empty, then changes it: a wrong
 * current PIN brings a server dialog, and the right one closes the screen. The other test fills
 * the fields with bad entries and reads the error of the field layout each rule marks. The save
 * extension drives the three fields and the save button for both tests.
 */
package co.tallato.authentication.manage_pin

import android.content.Intent
import android.view.View
import android.widget.EditText
import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.authentication.AccountTestSupport
import co.tallato.authentication.AccountTestSupport.await
import co.tallato.authentication.AuthenticationActivity
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Set the phone PIN, then change it (the current PIN is checked), with the PIN rules. */
@RunWith(RobolectricTestRunner::class)
@Config(application = CustomerMobileApp::class)
class ManagePinTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            AccountTestSupport.start()
        }
    }

    private fun pinScreen(): AuthenticationActivity {
        val activity = Robolectric.buildActivity(AuthenticationActivity::class.java,
                Intent(RuntimeEnvironment.getApplication(), AuthenticationActivity::class.java)
                        .putExtra(AuthenticationActivity.EXTRA_KEY_DEFAULT_SCREEN, ManagePinFragment.EXTRA_TAG)).setup().get()
        AccountTestSupport.onlineScreen(activity, R.id.authenticationContainer)
        return activity
    }

    /**
     * Fills all three fields, taps save, and runs the main looper once, so errors the form sets on
     * the click can be read right after.
     */
    private fun AuthenticationActivity.save(current: String, new: String, confirm: String) {
        findViewById<EditText>(R.id.currentPinEditText).setText(current)
        findViewById<EditText>(R.id.newPinEditText).setText(new)
        findViewById<EditText>(R.id.confirmPinEditText).setText(confirm)
        findViewById<View>(R.id.savePinButton).performClick()
        AccountTestSupport.idle()
    }

    @Test
    fun setThenChangeThePin() {
        AccountTestSupport.signedIn("pin")
        val first = pinScreen()
        // With no PIN set yet the current field is left empty, and a valid, matching new PIN
        // closes the screen.
        first.save("", "4321", "4321")
        await { first.isFinishing }

        val second = pinScreen()
        // 1111 is not the PIN set above, while 98765 has five digits, inside the 4 to 6 range.
        // Only the current-PIN check can fail here.
        second.save("1111", "98765", "98765")
        await { AccountTestSupport.dialogText() != null }
        assertEquals("The current PIN is wrong", AccountTestSupport.dialogText())
        // Closes the error dialog so the same screen can be saved again.
        AccountTestSupport.confirmDialog()
        second.save("4321", "98765", "98765")
        await { second.isFinishing }
    }

    @Test
    fun pinRules() {
        AccountTestSupport.signedIn("pinrules")
        val activity = pinScreen()
        fun error(layout: Int) = activity.findViewById<TextInputLayout>(layout).error?.toString()

        // A letter makes the entry invalid even though its length, 4, is in range.
        activity.save("", "12a4", "12a4")
        assertEquals("A PIN has 4 to 6 digits", error(R.id.newPinLayout))
        // Seven digits is one more than the maximum of 6.
        activity.save("", "1234567", "1234567")
        assertEquals("A PIN has 4 to 6 digits", error(R.id.newPinLayout))
        activity.save("", "1234", "1243")
        assertEquals("The PINs do not match", error(R.id.confirmPinLayout))
        // This error is asserted after a single idle with no wait for the server; entering the
        // current PIN again as the new one is refused.
        activity.save("1234", "1234", "1234")
        assertEquals("The new PIN must differ from the current one", error(R.id.newPinLayout))
        assertFalse(activity.isFinishing)
    }
}

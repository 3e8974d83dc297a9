/*
 * Fills in the app support form as a signed-out visitor and checks, through the mail the test
 * server records, that an incomplete form sends nothing while a complete one reaches support and
 * sends the visitor a confirmation. AccountTestSupport starts that server once for the class and
 * signs out before each test; the form's fields and submit button are addressed by name inside its
 * RecyclerView.
 */
package co.tallato.nativeappsupport

import androidx.recyclerview.widget.RecyclerView
import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.authentication.AccountTestSupport
import co.tallato.authentication.AccountTestSupport.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The support contact form goes to customer support; an incomplete form is not sent. */
@RunWith(RobolectricTestRunner::class)
@Config(application = CustomerMobileApp::class)
class NativeAppSupportTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            AccountTestSupport.start()
        }
    }

    @Before
    fun signedOut() = AccountTestSupport.signedOut()

    @Test
    fun sendAMessageToSupport() {
        // The nanoTime suffix gives each run its own address, so mailTo counts only this run's
        // mail.
        val email = "visitor.${System.nanoTime()}@example.com"
        val activity = Robolectric.buildActivity(NativeAppSupportActivity::class.java).setup().get()
        AccountTestSupport.onlineScreen(activity, R.id.container)
        val form = activity.findViewById<RecyclerView>(R.id.appSupportList)
        AccountTestSupport.type(form, "email", email)
        AccountTestSupport.type(form, "subject", "Lost ticket")

        // Without the message the form is not sent.
        AccountTestSupport.tap(form, "app_support_submit")
        // No mail to the visitor means no confirmation went out, so the form was not sent.
        assertEquals(0, AccountTestSupport.server.mailTo(email).size)

        AccountTestSupport.type(form, "message", "My day pass disappeared after I changed phones.")
        AccountTestSupport.tap(form, "app_support_submit")
        // The activity finishing marks the form as sent; the mail checks below run only after
        // that.
        await { activity.isFinishing }
        // last takes the newest message, since support's mailbox may hold mail from other tests.
        val received = AccountTestSupport.server.mailTo("support@transit.example").last()
        assertTrue(received, received.contains("from $email") && received.contains("My day pass disappeared"))
        // single also asserts that the visitor received exactly one mail, the confirmation.
        assertTrue(AccountTestSupport.server.mailTo(email).single().startsWith("We received your message"))
    }
}

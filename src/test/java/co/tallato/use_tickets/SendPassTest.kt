package co.tallato.use_tickets

import androidx.appcompat.app.AlertDialog
import android.widget.EditText
import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.use_tickets.TicketsTestKit.await
import co.tallato.use_tickets.TicketsTestKit.texts
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.server.transit.TransitServer

/** An unused pass is sent from its options to another rider, who then holds it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = CustomerMobileApp::class)
class SendPassTest {

    companion object {
        private lateinit var server: TransitServer

        @BeforeClass @JvmStatic
        fun startServer() { server = TicketsTestKit.startServer() }

        @AfterClass @JvmStatic
        fun stopServer() = TicketsTestKit.stopServer(server)
    }

    @Test
    fun anUnusedPassIsSentToAnotherRider() {
        server.createUser("friend@example.com", "Secret123", "Grace", "Hopper")
        val token = TicketsTestKit.signIn(server, "rider@example.com")
        val (single) = TicketsTestKit.buy(server, token, "prd-adult-single" to 250)

        val screen = Robolectric.buildActivity(UseTicketsActivity::class.java).setup().get()
        // Looks up the Available tab's view on every call rather than keeping one view, so each
        // await reads the current list.
        val available = { screen.supportFragmentManager.fragments.first { it is UseTicketsAvailableFragment }.requireView() }
        await("the pass") { "Adult Single Ride" in texts(available()) }
        // The pass's options are opened from its more-dots control, and sending is chosen there.
        TicketsTestKit.tap(available().findViewById(R.id.more_dots))
        TicketsTestKit.tapInDialog("Send to someone")

        val send = TicketsTestKit.dialog() as AlertDialog
        assertTrue("Adult Single Ride" in texts(send.window!!.decorView))
        val email = send.findViewById<EditText>(R.id.editTextRecipientEmail)!!
        email.setText("nobody@example.com")
        TicketsTestKit.tap(send.getButton(AlertDialog.BUTTON_POSITIVE))
        // An unknown address is refused inside the same dialog, which names the address. The
        // dialog stays open, so the same field is reused below.
        await("the refusal") { texts(send.window!!.decorView).any { it.contains("nobody@example.com") } }

        email.setText("friend@example.com")
        TicketsTestKit.tap(send.getButton(AlertDialog.BUTTON_POSITIVE))
        await("the confirmation") { "The ticket was sent to friend@example.com." in TicketsTestKit.dialogTexts() }
        val friend = server.signIn("friend@example.com")
        // After the send, the friend holds exactly the sent pass and the sender holds none.
        assertEquals(listOf(single), TicketsTestKit.passUuids(server, friend))
        assertEquals(emptyList<String>(), TicketsTestKit.passUuids(server, token))
        // The sender's list refreshes asynchronously, so the test waits for the pass to leave it.
        await("the sender's list") { "Adult Single Ride" !in texts(available()) }
    }
}

/*
 * Checks that a bought pass moves between the screen's cloud list and device list, and that the
 * server records each move. A pass is bought through the server for a signed-in rider, then the
 * storage screen is opened. Tapping the pass's ticket icon in one list moves it to the other, and
 * the test waits for the lists to swap before reading the pass's location from the server.
 */
package co.tallato.ticket_storage

import androidx.recyclerview.widget.RecyclerView
import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.use_tickets.TicketsTestKit
import co.tallato.use_tickets.TicketsTestKit.await
import co.tallato.use_tickets.TicketsTestKit.texts
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.server.transit.TransitServer

/** Ticket Storage moves a pass to this phone and back to the cloud. */
@RunWith(RobolectricTestRunner::class)
@Config(application = CustomerMobileApp::class)
class TicketStorageTest {

    /**
     * One server serves every test in the class; it is started before the tests and stopped after
     * them.
     */
    companion object {
        private lateinit var server: TransitServer

        @BeforeClass @JvmStatic
        fun startServer() { server = TicketsTestKit.startServer() }

        @AfterClass @JvmStatic
        fun stopServer() = TicketsTestKit.stopServer(server)
    }

    /**
     * Keeps only the "Adult Single Ride" texts, once each, so an empty result means the pass is
     * absent from that list however many views repeat the label.
     */
    private fun RecyclerView.labels() = texts(this).filter { it == "Adult Single Ride" }.distinct()

    @Test
    fun aPassMovesBetweenThePhoneAndTheCloud() {
        val token = TicketsTestKit.signIn(server, "rider@example.com")
        // Only the first pass UUID from the purchase is kept, for the server lookups below.
        val (single) = TicketsTestKit.buy(server, token, "prd-adult-single" to 250)
        val screen = Robolectric.buildActivity(TicketStorageActivity::class.java).setup().get()
        val cloud = screen.findViewById<RecyclerView>(R.id.cloudPassesRecyclerView)
        val device = screen.findViewById<RecyclerView>(R.id.devicePassesRecyclerView)
        // Passes load asynchronously, so the test waits for the pass to appear in the cloud list
        // before tapping.
        await("the passes") { cloud.labels().isNotEmpty() }

        TicketsTestKit.tap(TicketsTestKit.views(cloud).first { it.id == R.id.ticketIcon })
        // The move counts as done only when the pass is in one list and gone from the other.
        await("the move to the phone") { device.labels().isNotEmpty() && cloud.labels().isEmpty() }
        assertEquals("device", TicketsTestKit.pass(server, token, single).getString("location"))

        TicketsTestKit.tap(TicketsTestKit.views(device).first { it.id == R.id.ticketIcon })
        await("the move to the cloud") { cloud.labels().isNotEmpty() && device.labels().isEmpty() }
        assertEquals("cloud", TicketsTestKit.pass(server, token, single).getString("location"))
    }
}

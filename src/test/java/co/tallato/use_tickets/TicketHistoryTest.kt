/*
 * Checks that the history tab pages through used-up passes. One test buys four passes and uses the
 * first three at 180, 181 and 182 minutes ago, then opens UseTicketsActivity and reads the pass
 * names shown in the history view. The first page holds two names. Load more adds the third, and
 * the button then disappears because no used passes remain. The server's start and stop, sign-in,
 * purchases and every view helper come from TicketsTestKit.
 */
package co.tallato.use_tickets

import co.tallato.CustomerMobileApp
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

/** The history tab lists the used-up passes a page at a time; load more brings the next page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = CustomerMobileApp::class)
class TicketHistoryTest {

    /**
     * One server for the class, started before the first test and stopped after the last.
     */
    companion object {
        private lateinit var server: TransitServer

        @BeforeClass @JvmStatic
        fun startServer() { server = TicketsTestKit.startServer() }

        @AfterClass @JvmStatic
        fun stopServer() = TicketsTestKit.stopServer(server)
    }

    @Test
    fun theHistoryComesAPageAtATime() {
        val token = TicketsTestKit.signIn(server, "rider@example.com")
        val passes = TicketsTestKit.buy(server, token, "prd-adult-single" to 250, "prd-reduced-single" to 125,
                "prd-adult-single" to 250, "prd-adult-day" to 500)
        // Only the first three are used, each one minute older than the one before, so the order
        // is fixed: 180 is newest, then 181, then 182. The fourth pass stays out of history.
        passes.take(3).forEachIndexed { i, uuid -> TicketsTestKit.usedAgo(server, token, uuid, 180L + i) }

        val screen = Robolectric.buildActivity(UseTicketsActivity::class.java).setup().get()
        val history = screen.supportFragmentManager.fragments.first { it is TicketHistoryFragment }.requireView()
        // Keeps only the texts that end in Ride or Pass, which drops the tab's other labels, and
        // rereads the view on each call.
        val names = { texts(history).filter { it.endsWith("Ride") || it.endsWith("Pass") } }
        // Two names means the first page has loaded; the third used pass waits for Load more.
        await("the first page") { names().size == 2 }
        assertEquals(listOf("Adult Single Ride", "Reduced Single Ride"), names())
        TicketsTestKit.tap(TicketsTestKit.findText(history, "Load more")!!)
        await("the next page") { names().size == 3 }
        assertEquals(listOf("Adult Single Ride", "Reduced Single Ride", "Adult Single Ride"), names())
        // After the last page, Load more is no longer shown.
        assertTrue(TicketsTestKit.findText(history, "Load more") == null)
    }
}

/*
 * Buys five passes through the server, four at 250 and one at 500. It then opens the history
 * screen under Robolectric with the h1200dp qualifier, against a class-wide TransitServer. The
 * first page holds four rows, newest first. Load more fetches the rest, and tapping a row starts
 * ReceiptActivity, which is built from that intent.
 */
package co.tallato.purchase_history

import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.buy_tickets.StoreTestKit
import co.tallato.buy_tickets.StoreTestKit.awaitText
import co.tallato.buy_tickets.StoreTestKit.tap
import co.tallato.receipt.ReceiptActivity
import co.tallato.sdk.SdkTestSupport
import com.afollestad.materialdialogs.MaterialDialog
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.server.transit.TransitServer

/** The purchases (loading under the screen's title), four a page with "load more", and one purchase's receipt. */
@RunWith(RobolectricTestRunner::class)
@Config(application = CustomerMobileApp::class, qualifiers = "h1200dp")
class OrderHistoryTest {

    companion object {
        private lateinit var server: TransitServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StoreTestKit.startServer()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = StoreTestKit.stopServer(server)
    }

    @Test
    fun purchasesArePagedAndOpenTheirReceipt() {
        val token = StoreTestKit.signIn(server, "history@example.com")
        val card = SdkTestSupport.addCard(server, token)
        // Prices are in cents: 250 shows as $2.50 and 500 as $5.00.
        repeat(4) { SdkTestSupport.buy(server, token, card, "prd-adult-single", 250) }
        SdkTestSupport.buy(server, token, card, "prd-adult-day", 500)

        val history = Robolectric.buildActivity(OrderHistoryActivity::class.java).setup().get()
        val loadMore = awaitText(history, "Load more")
        assertEquals("Getting Purchase History...", (StoreTestKit.dialog() as MaterialDialog).contentView!!.text.toString())
        // The last purchase, 500, heads the page, followed by three of the four 250 ones; the
        // fourth waits for the next page.
        assertEquals(listOf("$5.00", "$2.50", "$2.50", "$2.50"), StoreTestKit.texts(history).filter { it.startsWith("$") })
        tap(loadMore)
        // The second page brings the count of price rows to 5, and with nothing left the Load more
        // control is gone.
        StoreTestKit.await("the second page") { StoreTestKit.texts(history).count { it.startsWith("$") } == 5 }
        assertNull(StoreTestKit.findText(history, "Load more"))

        tap(StoreTestKit.findText(history, "$5.00")!!)
        val started = shadowOf(history).nextStartedActivity
        assertEquals(ReceiptActivity::class.java.name, started.component!!.className)
        val receipt = Robolectric.buildActivity(ReceiptActivity::class.java, started).setup().get()
        awaitText(receipt, "1 x Adult Day Pass")
        awaitText(receipt, "Visa ending in 1111")
        assertEquals(4, StoreTestKit.texts(receipt).count { it == "$5.00" })
        // The pay-in-cash button stays hidden for this receipt, which was paid by card.
        assertEquals(android.view.View.GONE, receipt.findViewById<android.view.View>(R.id.buttonReceiptPayInCash).visibility)
    }
}

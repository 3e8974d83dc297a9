package co.tallato.use_tickets

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.widget.Button
import android.widget.ImageButton
import androidx.recyclerview.widget.RecyclerView
import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.sdk.V3HtmlViewImpl
import co.tallato.sdk.V3_Activity
import co.tallato.use_tickets.TicketsTestKit.await
import co.tallato.use_tickets.TicketsTestKit.texts
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.server.transit.TransitServer

/**
 * TK2: passes chosen on My Tickets are activated (on the phone when usable offline, else in the
 * cloud, one or several at once) and shown as the native ticket with its code, or in the HTML
 * template of their event once the pass cache holds it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CustomerMobileApp::class)
class PassActivationTest {

    companion object {
        private lateinit var server: TransitServer

        @BeforeClass @JvmStatic
        fun startServer() { server = TicketsTestKit.startServer() }

        @AfterClass @JvmStatic
        fun stopServer() = TicketsTestKit.stopServer(server)
    }

    /** My Tickets, with the choice of passes opened on the available pass named label. */
    private fun chooseOnMyTickets(label: String): UseTicketsActivity {
        val screen = Robolectric.buildActivity(UseTicketsActivity::class.java).setup().get()
        val available = { screen.supportFragmentManager.fragments.first { it is UseTicketsAvailableFragment }.requireView() }
        await("the pass") { TicketsTestKit.findText(available(), label) != null }
        TicketsTestKit.tap(TicketsTestKit.findText(available(), label)!!)
        await("the choice of passes") { screen.findViewById<Button>(R.id.multiSelectDisplayButton)?.isEnabled == true }
        return screen
    }

    private fun display(screen: UseTicketsActivity): V3_Activity {
        TicketsTestKit.tap(screen.findViewById(R.id.multiSelectDisplayButton))
        return Robolectric.buildActivity(V3_Activity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
    }

    private fun qrText(bitmap: Bitmap): String {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))).text
    }

    @Test
    fun aPassUsableOfflineIsActivatedOnThePhoneAndShownWithItsCode() {
        val token = TicketsTestKit.signIn(server, "rider@example.com")
        val (single) = TicketsTestKit.buy(server, token, "prd-adult-single" to 250)
        val seen = TicketsTestKit.pass(server, token, single)
        val payload = seen.getString("barcode_payload_prefix") + seen.getJSONObject("barcode_validation").getString("payload_data")

        val screen = chooseOnMyTickets("Adult Single Ride")
        assertEquals("Display (1)", screen.findViewById<Button>(R.id.multiSelectDisplayButton).text.toString())
        val ticket = display(screen)
        TicketsTestKit.later(500)
        assertTrue(TicketsTestKit.dialogTexts().any { it.startsWith("Your ticket will be activated.") })
        TicketsTestKit.tapInDialog("Yes")
        await("the ticket") { "Mobile Ticket" in texts(ticket) }
        TicketsTestKit.later(3000)

        val code = (ticket.findViewById<ImageButton>(R.id.imageButtonQrCode).drawable as BitmapDrawable).bitmap
        assertEquals(payload, qrText(code).split("|")[0])
        // the use recorded on the phone reaches the server
        await("the reported use") { TicketsTestKit.pass(server, token, single).getString("status") == "USING" }
    }

    @Test
    fun severalPassesAreActivatedTogetherInTheCloudThenShownFromTheirHtmlTemplate() {
        val token = TicketsTestKit.signIn(server, "commuter@example.com")
        val passes = TicketsTestKit.buy(server, token, "prd-express-single" to 400, "prd-express-single" to 400)

        val screen = chooseOnMyTickets("Express Single Ride")
        val cards = screen.findViewById<RecyclerView>(R.id.multiSelectRecyclerView)
        val other = (0 until cards.adapter!!.itemCount).first { !(cards.adapter as MultiSelectPassAdapter).selectedIndices.contains(it) }
        cards.scrollToPosition(other)
        TicketsTestKit.later(300)
        TicketsTestKit.tap(cards.findViewHolderForAdapterPosition(other)!!.itemView)
        assertEquals("Display (2)", screen.findViewById<Button>(R.id.multiSelectDisplayButton).text.toString())
        val ticket = display(screen)
        TicketsTestKit.later(500)
        assertTrue(TicketsTestKit.dialogTexts().toString(), TicketsTestKit.dialogTexts().any { it.startsWith("Your tickets will be activated.") })
        TicketsTestKit.tapInDialog("Yes")
        await("the ticket") { "Mobile Ticket" in texts(ticket) }
        for (uuid in passes) assertEquals("USING", TicketsTestKit.pass(server, token, uuid).getString("status"))

        // the activation's reply brought the event's HTML template: the ticket opens in it now
        val again = Robolectric.buildActivity(V3_Activity::class.java, shadowOf(screen).peekNextStartedActivity()
                ?: ticket.intent).setup().get()
        TicketsTestKit.later(3000)
        assertTrue(again.supportFragmentManager.fragments.single() is V3HtmlViewImpl)
        val page = shadowOf(again.findViewById<android.webkit.WebView>(R.id.webView)).lastLoadedUrl
        assertTrue(page, page.endsWith("/template.html"))
        assertTrue(java.io.File(again.filesDir, "template.html").readText().contains("function initialize"))
    }

    @Test
    fun theLegacyPassScreenActivatesAPassAndShowsHowLongItIsValid() {
        val token = TicketsTestKit.signIn(server, "legacy@example.com")
        val (day) = TicketsTestKit.buy(server, token, "prd-adult-day" to 500)
        val screen = Robolectric.buildActivity(UseTicketsActivity::class.java).setup().get()
        await("the pass") { co.tallato.sdk.PassCacheDatabaseManager.getInstance(screen).passes.any { it.uuid == day } }
        val cached = co.tallato.sdk.PassCacheDatabaseManager.getInstance(screen).passes.filter { it.uuid == day }

        // the screen the presenter opens when the organisation has no native ticket
        val legacy = Robolectric.buildActivity(co.tallato.sdk.UsePassesActivity::class.java, android.content.Intent()
                .putParcelableArrayListExtra("passes", ArrayList(cached)).putExtra("showBottomText", true)).setup().get()
        await("the pass") { "Adult Day Pass" in texts(legacy) }
        val until = java.text.SimpleDateFormat("MMM d, yyyy", java.util.Locale.US).format(java.util.Date(System.currentTimeMillis() + 86_400_000L))
        assertTrue(texts(legacy).toString(), texts(legacy).any { it.startsWith("Valid until $until") })
        await("the reported use") { TicketsTestKit.pass(server, token, day).getString("status") == "USING" }
    }
}

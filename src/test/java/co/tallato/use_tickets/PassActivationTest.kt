package co.tallato.use_tickets

import android.app.ProgressDialog
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.webkit.WebView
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
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import standin.server.transit.TransitServer

/**
 * Passes chosen on My Tickets are activated (on the phone when usable offline, else in the
 * cloud, one or several at once) and shown as the native ticket with its code, the rider's photo and
 * the ticket number, or in the HTML template of their event once the pass cache holds it (activated
 * once by the page's control). Passes in use, opened again from the Active tab, are not used again.
 * A pass that needs an approved account photo can't be chosen without one.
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

    private fun myTickets(): ActivityController<UseTicketsActivity> = Robolectric.buildActivity(UseTicketsActivity::class.java).setup()

    private fun UseTicketsActivity.tab(type: Class<*>): View =
            supportFragmentManager.fragments.first { type.isInstance(it) }.requireView()

    /** The choice of passes opened on the available pass named label, once the Available tab takes taps. */
    private fun choose(screen: UseTicketsActivity, label: String) {
        val available = { screen.tab(UseTicketsAvailableFragment::class.java) }
        await("the pass, in a list that takes taps") {
            TicketsTestKit.findText(available(), label) != null && available().findViewById<View>(R.id.available_tickets_recycler_view).isClickable
        }
        TicketsTestKit.tap(TicketsTestKit.findText(available(), label)!!)
        await("the choice of passes") { screen.findViewById<Button>(R.id.multiSelectDisplayButton)?.isEnabled == true }
    }

    private fun display(screen: UseTicketsActivity): V3_Activity {
        TicketsTestKit.tap(screen.findViewById(R.id.multiSelectDisplayButton))
        return opened(screen).get()
    }

    /** The pass screen My Tickets started last. */
    private fun opened(screen: UseTicketsActivity): ActivityController<V3_Activity> =
            Robolectric.buildActivity(V3_Activity::class.java, shadowOf(screen).nextStartedActivity).setup()

    /** Back on My Tickets from a pass screen, with the choice of passes closed: the pass in use named label, tapped on the Active tab. */
    private fun reopenFromTheActiveTab(tickets: ActivityController<UseTicketsActivity>, label: String): ActivityController<V3_Activity> {
        val screen = tickets.get()
        tickets.pause().resume()
        screen.onBackPressed()
        await("the active pass") { TicketsTestKit.findText(screen.tab(UseTicketsActiveFragment::class.java), label) != null }
        TicketsTestKit.tap(TicketsTestKit.findText(screen.tab(UseTicketsActiveFragment::class.java), label)!!)
        return opened(screen)
    }

    /** How many times the pass screens said they were activating passes with the server. */
    private fun activations(): Int = ShadowDialog.getShownDialogs().count { it is ProgressDialog }

    private fun qrText(bitmap: Bitmap): String {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))).text
    }

    @Test
    fun aPassUsableOfflineIsActivatedOnThePhoneShownWithItsCodeAndNotActivatedAgainWhenReopened() {
        val token = TicketsTestKit.signIn(server, "rider@example.com")
        val (single, day) = TicketsTestKit.buy(server, token, "prd-adult-single" to 250, "prd-adult-day" to 500)
        val seen = TicketsTestKit.pass(server, token, single)
        val payload = seen.getString("barcode_payload_prefix") + seen.getJSONObject("barcode_validation").getString("payload_data")

        val tickets = myTickets()
        val screen = tickets.get()
        choose(screen, "Adult Single Ride")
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
        val used = TicketsTestKit.pass(server, token, single)

        // back on My Tickets the Active tab shows the pass; opened from there it is shown as it is, not used again
        val again = reopenFromTheActiveTab(tickets, "Adult Single Ride").get()
        await("the ticket") { "Mobile Ticket" in texts(again) }
        TicketsTestKit.later(3000)

        // a later activation on the phone still reaches the server
        tickets.pause().resume()
        choose(screen, "Adult Day Pass")
        display(screen)
        TicketsTestKit.later(500)
        TicketsTestKit.tapInDialog("Yes")
        await("the day pass's reported use") { TicketsTestKit.pass(server, token, day).getString("status") == "USING" }
        val now = TicketsTestKit.pass(server, token, single)
        assertEquals(1, now.getInt("uses_count"))
        assertEquals(used.getString("active_until"), now.getString("active_until"))
    }

    @Test
    fun severalPassesAreActivatedTogetherInTheCloudThenShownFromTheirHtmlTemplateWhoseControlActivatesOnce() {
        val token = TicketsTestKit.signIn(server, "commuter@example.com")
        val passes = TicketsTestKit.buy(server, token, "prd-express-single" to 400, "prd-express-single" to 400,
                "prd-express-single" to 400)

        val tickets = myTickets()
        val screen = tickets.get()
        choose(screen, "Express Single Ride")
        val cards = screen.findViewById<RecyclerView>(R.id.multiSelectRecyclerView)
        val choice = cards.adapter as MultiSelectPassAdapter
        val other = (0 until choice.itemCount).first { !choice.selectedIndices.contains(it) }
        cards.scrollToPosition(other)
        TicketsTestKit.later(300)
        TicketsTestKit.tap(cards.findViewHolderForAdapterPosition(other)!!.itemView)
        assertEquals("Display (2)", screen.findViewById<Button>(R.id.multiSelectDisplayButton).text.toString())
        val chosen = choice.selectedPasses.map { it.uuid }
        val ticket = display(screen)
        TicketsTestKit.later(500)
        assertTrue(TicketsTestKit.dialogTexts().toString(), TicketsTestKit.dialogTexts().any { it.startsWith("Your tickets will be activated.") })
        TicketsTestKit.tapInDialog("Yes")
        await("the ticket") { "Mobile Ticket" in texts(ticket) }
        for (uuid in chosen) assertEquals("USING", TicketsTestKit.pass(server, token, uuid).getString("status"))

        // the activation's reply brought the event's HTML template: the pass left opens in it now
        tickets.pause().resume()
        screen.onBackPressed()
        choose(screen, "Express Single Ride")
        TicketsTestKit.tap(screen.findViewById(R.id.multiSelectDisplayButton))
        val page = opened(screen)
        await("the pass page") { page.get().findViewById<WebView>(R.id.webView) != null }
        TicketsTestKit.later(1000)
        assertTrue(page.get().supportFragmentManager.fragments.single() is V3HtmlViewImpl)
        val web = page.get().findViewById<WebView>(R.id.webView)
        val template = shadowOf(web).lastLoadedUrl
        assertTrue(template, template.endsWith("/template.html"))
        shadowOf(web).webViewClient.onPageFinished(web, template)
        // the page's Activate control, answered by the page bridge: the pass is activated once
        val html = java.io.File(page.get().filesDir, "template.html").readText()
        val control = Regex("""id="activate" href="([^"]+)"""").find(html)!!.groupValues[1]
        val before = activations()
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, template.substringBeforeLast('/') + "/" + control)
        val left = (passes - chosen).single()
        await("the activation") { TicketsTestKit.pass(server, token, left).getString("status") == "USING" }
        TicketsTestKit.later(3000)
        assertEquals(before + 1, activations())
        page.pause().stop().destroy()

        // passes in use open in the template again as they are: nothing is activated, and leaving is quiet
        val again = reopenFromTheActiveTab(tickets, "Express Single Ride")
        await("the pass page") { again.get().findViewById<WebView>(R.id.webView) != null }
        TicketsTestKit.later(1000)
        val reopened = again.get().findViewById<WebView>(R.id.webView)
        shadowOf(reopened).webViewClient.onPageFinished(reopened, shadowOf(reopened).lastLoadedUrl)
        TicketsTestKit.later(3000)
        assertEquals(before + 1, activations())
        again.pause().stop().destroy()
        TicketsTestKit.later(1000)
        for (uuid in passes) assertEquals(1, TicketsTestKit.pass(server, token, uuid).getInt("uses_count"))
    }

    @Test
    fun aPassThatNeedsAnApprovedPhotoIsLockedWithoutOneAndWithOneShowsThePhotoAndThePassesOwnTicketNumber() {
        val token = TicketsTestKit.signIn(server, "photo.id@example.com")
        val (reduced) = TicketsTestKit.buy(server, token, "prd-reduced-single" to 125, "prd-adult-single" to 250)

        // with no account photo the pass is locked on the Available tab and in the choice of passes
        val tickets = myTickets()
        val screen = tickets.get()
        await("the lock") { "Account photo required" in texts(screen.tab(UseTicketsAvailableFragment::class.java)) }
        choose(screen, "Adult Single Ride")
        val cards = screen.findViewById<RecyclerView>(R.id.multiSelectRecyclerView)
        val choice = cards.adapter as MultiSelectPassAdapter
        val locked = (0 until choice.itemCount).single { choice.getPass(it).uuid == reduced }
        cards.scrollToPosition(locked)
        TicketsTestKit.later(300)
        TicketsTestKit.tap(cards.findViewHolderForAdapterPosition(locked)!!.itemView)
        assertEquals(listOf("Adult Single Ride"), choice.selectedPasses.map { it.getLabelName("en") })
        assertEquals("Display (1)", screen.findViewById<Button>(R.id.multiSelectDisplayButton).text.toString())

        val portrait = java.io.ByteArrayOutputStream()
        javax.imageio.ImageIO.write(java.awt.image.BufferedImage(200, 200, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", portrait)
        TicketsTestKit.call(server, token, "POST", "user_photos", JSONObject().put("user_photo",
                JSONObject().put("data", java.util.Base64.getEncoder().encodeToString(portrait.toByteArray()))))
        assertEquals("ACCEPTED", TicketsTestKit.call(server, token, "GET", "user_photos", null).getString("status"))

        tickets.pause().resume()
        screen.onBackPressed()
        choose(screen, "Reduced Single Ride")
        val ticket = display(screen)
        TicketsTestKit.later(500)
        TicketsTestKit.tapInDialog("Yes")
        await("the ticket") { "Mobile Ticket" in texts(ticket) }
        TicketsTestKit.later(3000)
        // the code shows first; closed, the ticket shows the rider's photo
        TicketsTestKit.tap(ticket.findViewById(R.id.buttonClose))
        assertTrue(ticket.findViewById<View>(R.id.imageButtonPhoto).isShown)

        TicketsTestKit.tap(TicketsTestKit.awaitText(ticket, "More information"))
        val number = TicketsTestKit.pass(server, token, reduced).getString("serial")
        await("the ticket number") { "Ticket number" in texts(ticket) && number in texts(ticket) }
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

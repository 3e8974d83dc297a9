/*
 * Drives the card screens under Robolectric against one transit server shared by the whole class.
 * Each test signs in under its own email, walks the screens by tapping views and polling for text,
 * then checks the rider's cards as the server reports them through mine. Two tests call
 * fareMediumRows before building My Tickets, which swaps the app component's AssetParser provider
 * so the screens built afterwards read a configuration with a balance row and show the card's QR
 * code. The QR test also routes RxJava's computation scheduler to a TestScheduler to step the
 * redraw timer by hand, restoring the default in a finally block.
 */
package co.tallato.manage

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import co.tallato.AssetParser
import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.di.components.DaggerAppComponent
import co.tallato.manage.createOrLinkVirtualCard.CreateOrLinkCardActivity
import co.tallato.manage.createOrLinkVirtualCard.createVirtualCard.CreateVirtualCardFragment
import co.tallato.manage.createOrLinkVirtualCard.linkExistingCard.LinkExistingCardFragment
import co.tallato.sdk.TallatoSDK
import co.tallato.sdk.model.config.Conf
import co.tallato.sdk.model.config.PassConfiguration
import co.tallato.sdk.model.config.PassViewRowConfiguration
import co.tallato.sdk.model.config.RowType
import co.tallato.transfer_virtual_card.TransferVirtualCardActivity
import co.tallato.use_tickets.TicketsTestKit
import co.tallato.use_tickets.TicketsTestKit.await
import co.tallato.use_tickets.TicketsTestKit.texts
import co.tallato.use_tickets.UseTicketsActivity
import com.google.android.material.tabs.TabLayout
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import rx.plugins.RxJavaHooks
import rx.schedulers.TestScheduler
import standin.server.transit.TransitServer
import java.util.concurrent.TimeUnit
import javax.inject.Provider

/**
 * A rider without cards creates a virtual card or links a card of the stock,
 * moves a virtual card from another phone to this one, and shows a card's QR code on My Tickets,
 * which redraws it each refresh interval.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CustomerMobileApp::class, qualifiers = "w400dp-h1400dp")
class CreateLinkTransferCardsTest {

    /**
     * Started once and shared by every test in the class; each test signs in under a different
     * email.
     */
    companion object {
        private lateinit var server: TransitServer

        @BeforeClass @JvmStatic
        fun startServer() { server = TicketsTestKit.startServer() }

        @AfterClass @JvmStatic
        fun stopServer() = TicketsTestKit.stopServer(server)
    }

    @Test
    fun aVirtualCardOfTheChosenCategoryIsCreated() {
        // The token is used only for the direct server queries in mine; the screens are driven
        // through the app itself.
        val token = TicketsTestKit.signIn(server, "create@example.com")
        val screen = createOrLink()
        // The tabs in order: index 0 creates a virtual card, index 1 links an existing one.
        assertEquals(listOf("Create a virtual card", "Add a card"),
                (0..1).map { screen.findViewById<TabLayout>(R.id.tabs_layout).getTabAt(it)!!.text.toString() })
        val tab = screen.tab<CreateVirtualCardFragment>()
        val spinner = tab.findViewById<Spinner>(R.id.spinnerCategory)
        // The categories load asynchronously, so the adapter is polled until it holds all three
        // before any item is read.
        await("the categories") { spinner.adapter?.count == 3 }
        assertEquals(listOf("Adult", "Reduced Fare", "Student"), (0..2).map { spinner.adapter.getItem(it).toString() })
        assertFalse(tab.findViewById<View>(R.id.buttonMyTickets).isShown)   // no success before a card is made
        // Index 1 picks Reduced Fare from the list checked above; the later 100 ms lets pending
        // main-thread work from the selection run before the form is filled and sent.
        spinner.setSelection(1)
        TicketsTestKit.later(100)
        tab.findViewById<EditText>(R.id.editTextCardNickname).setText("Commute")
        TicketsTestKit.tap(tab.findViewById(R.id.buttonCreateVirtualCard))
        await("the success panel") { "Your virtual card was created." in texts(tab) }
        // The result is already set while the success panel shows, before the rider taps through
        // to My Tickets.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        TicketsTestKit.tap(tab.findViewById(R.id.buttonMyTickets))
        assertTrue(screen.isFinishing)

        // The card should be active on this phone, so the query names this app's installation id.
        val cards = mine(token, TallatoSDK.getAppInstallationId())
        assertEquals(1, cards.size)
        // One assertion covers the chosen category, the typed nickname, the type and the active
        // flag, all compared as strings.
        assertEquals(listOf("Reduced Fare", "Commute", "1", "true"), cards[0].let {
            listOf(it.getString("category"), it.getString("nickname"), it.getString("type"), it.getString("is_active_faremedium")) })
    }

    @Test
    fun aCardIsLinkedOnlyWithItsSecurityCode() {
        val token = TicketsTestKit.signIn(server, "link@example.com")
        val screen = createOrLink()
        // Selecting the tab and idling the looper lets the link fragment attach; without the idle,
        // tab would find no LinkExistingCardFragment and first would throw.
        screen.findViewById<TabLayout>(R.id.tabs_layout).getTabAt(1)!!.select()
        TicketsTestKit.idle()
        val tab = screen.tab<LinkExistingCardFragment>()
        val link = tab.findViewById<Button>(R.id.buttonLinkExistingCard)
        // The button stays disabled until both the card number and the security code hold text.
        assertFalse(link.isEnabled)
        tab.findViewById<EditText>(R.id.editTextCardNumber).setText("6019440000000018")
        assertFalse(link.isEnabled)
        tab.findViewById<EditText>(R.id.editTextSecurityCode).setText("0000")
        assertTrue(link.isEnabled)

        // First attempt with the code 0000, which the server refuses.
        TicketsTestKit.tap(link)
        // runCatching turns a poll made before any dialog exists into an empty list, so the wait
        // continues instead of ending with an exception.
        await("the refusal") { "The card number or security code is wrong" in runCatching { TicketsTestKit.dialogTexts() }.getOrDefault(emptyList()) }
        assertTrue(mine(token).isEmpty())

        // The same card with the code 4821 is accepted.
        tab.findViewById<EditText>(R.id.editTextSecurityCode).setText("4821")
        TicketsTestKit.tap(link)
        await("the success panel") { "Your card was added to your account." in texts(tab) }
        TicketsTestKit.tap(tab.findViewById(R.id.buttonMyTickets))
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // The extra tells the caller that a physical card, not a virtual one, was linked.
        assertTrue(shadowOf(screen).resultIntent.getBooleanExtra("isPhysicalCardLinked", false))
        // single fails unless exactly one card carries that printed number; its stored value is
        // expected to be 1500.
        assertEquals(1500, mine(token).single { it.getString("printed_card_number") == "6019440000000018" }.getInt("stored_value"))
    }

    @Test
    fun aVirtualCardOfAnotherPhoneMovesToThisOne() {
        val token = TicketsTestKit.signIn(server, "move@example.com")
        // The card is made for the installation id other-phone, so on this phone it is a card to
        // move rather than one to use.
        val card = CardsTestKit.createVirtual(server, token, "cat-adult", installationId = "other-phone")
        // Must run before My Tickets is built below, since the screen reads its configuration
        // through the swapped parser provider.
        fareMediumRows()
        val tickets = Robolectric.buildActivity(UseTicketsActivity::class.java).setup().get()
        TicketsTestKit.tap(TicketsTestKit.awaitText(tickets, "Move a virtual card to this phone"))
        TicketsTestKit.tapInDialog("Continue")
        // The request is kept so the move screen's result can later be handed back to My Tickets
        // with the same intent.
        val request = shadowOf(tickets).nextStartedActivityForResult
        // Robolectric does not start the activity by itself, so the move screen is built from the
        // captured intent.
        val move = Robolectric.buildActivity(TransferVirtualCardActivity::class.java, request.intent).setup().get()
        TicketsTestKit.awaitText(move, "Choose a card")
        TicketsTestKit.tap(move.findViewById(R.id.selectCardTextView))
        // The card chooser is a popup window, reached through the application shadow's latest
        // popup rather than the activity's views.
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        // Each virtual card is listed as # followed by its faremedia_id.
        await("the virtual cards") { "#" + card.getString("faremedia_id") in texts(popup.contentView) }
        TicketsTestKit.tap(TicketsTestKit.findText(popup.contentView, "#" + card.getString("faremedia_id"))!!)
        // The 300 ms lets the popup close before its state is checked.
        TicketsTestKit.later(300)
        assertFalse(popup.isShowing)
        TicketsTestKit.tap(move.findViewById(R.id.transferVirtualCardButton))
        TicketsTestKit.awaitText(move, "The card is now on this phone.")
        TicketsTestKit.tap(TicketsTestKit.findText(move.window.decorView, "Done")!!)
        assertTrue(move.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(move).resultCode)

        // the card works here now, no longer on the other phone, and My Tickets shows it
        assertEquals(listOf(true, false), listOf(TallatoSDK.getAppInstallationId(), "other-phone").map {
            // single also asserts that each installation sees exactly one card, the moved one.
            mine(token, it).single().getBoolean("is_active_faremedium") })
        // Feeds the OK result back as the system would on return, after which My Tickets shows the
        // card's QR code.
        shadowOf(tickets).receiveResult(request.intent, Activity.RESULT_OK, null)
        await("the card's QR code") { qr(tickets) != null }
    }

    @Test
    fun theCardsQrCodeIsRedrawnEachRefreshInterval() {
        val token = TicketsTestKit.signIn(server, "qr@example.com")
        fareMediumRows()
        var tickets = Robolectric.buildActivity(UseTicketsActivity::class.java).setup().get()
        // With no card, My Tickets offers Create or add a card; the tap starts the create-or-link
        // screen and finishes My Tickets.
        TicketsTestKit.tap(TicketsTestKit.awaitText(tickets, "Create or add a card"))
        assertEquals(CreateOrLinkCardActivity::class.java.name, shadowOf(tickets).nextStartedActivity.component!!.className)
        assertTrue(tickets.isFinishing)

        // The card is made directly on the server so a freshly built My Tickets has a card to
        // show.
        val card = CardsTestKit.createVirtual(server, token, "cat-adult")
        val clock = TestScheduler()   // the redraw timer's (RxJava's computation) clock
        // From here every request for the computation scheduler returns the test clock, so the
        // redraw timer fires only when the test advances it; it is set before My Tickets is built
        // so the timer is scheduled on this clock.
        RxJavaHooks.setOnComputationScheduler { clock }
        try {
            tickets = Robolectric.buildActivity(UseTicketsActivity::class.java).setup().get()
            await("the card's QR code") { qr(tickets) != null }
            TicketsTestKit.later(500)
            val shown = qr(tickets)!!
            // Only the prefix is checked: TXFM:, the card's faremedia_id and a colon.
            assertTrue(decode(shown).startsWith("TXFM:" + card.getString("faremedia_id") + ":"))
            assertTrue("Balance" in texts(tickets))
            // The QR screen sets the window to full brightness, 1f.
            assertEquals(1f, tickets.window.attributes.screenBrightness)

            // the stand-in's cards refresh their code every 30 s (barcode_payload_v2.refresh_rate)
            clock.advanceTimeBy(29, TimeUnit.SECONDS)
            // At 29 s, one second short of the interval, the later lets due work run and the
            // bitmap must still be the very same object.
            TicketsTestKit.later(100)
            assertSame(shown, qr(tickets))
            // The thirtieth second triggers the redraw; the check looks for a different bitmap
            // object, not different pixels.
            clock.advanceTimeBy(1, TimeUnit.SECONDS)
            await("the redrawn QR code") { qr(tickets).let { it != null && it !== shown } }
        } finally {
            // Clearing the hook restores the default computation scheduler even when an assertion
            // above fails.
            RxJavaHooks.setOnComputationScheduler(null)
        }
    }

    /**
     * Root view of the first attached fragment of type F; first throws if none is attached yet.
     */
    private inline fun <reified F : Fragment> FragmentActivity.tab(): View =
            supportFragmentManager.fragments.first { it is F }.requireView()

    /** My Cards of a rider with no card, and the screen its "Create or add a card" opens. */
    private fun createOrLink(): CreateOrLinkCardActivity {
        // The action appears only once My Cards has loaded, so it is awaited before action taps
        // it.
        val cards = Robolectric.buildActivity(ManageCardsActivity::class.java).setup().get()
        TicketsTestKit.awaitText(cards, "Create or add a card")
        return CardsTestKit.action(cards, "Create or add a card", CreateOrLinkCardActivity::class.java)
    }

    /** The rider's cards as the stand-in tells the phone with that installation id. */
    private fun mine(token: String, installationId: String? = null): List<JSONObject> {
        val cards = TicketsTestKit.call(server, token, "GET", "faremedia", null, installationId).getJSONArray("fare_mediums")
        return (0 until cards.length()).map { cards.getJSONObject(it) }
    }

    /**
     * The organisation with fare-medium rows (a balance row), which makes My Tickets the card's QR
     * screen; the shipped conf.json has none. Every ConfHelper reads its Conf through this parser.
     */
    private fun fareMediumRows() {
        // The anonymous subclass patches each Conf right after it is loaded, so every reader of
        // this parser sees the balance row.
        val parser = object : AssetParser(RuntimeEnvironment.getApplication()) {
            override fun loadConf(): Conf = super.loadConf().also {
                // The field is private, so it is set by reflection; the one stored_value row is
                // the balance row.
                PassConfiguration::class.java.getDeclaredField("fareMediumRowConfiguration").apply { isAccessible = true }
                        .set(it.organization!!.passConfiguration, listOf(PassViewRowConfiguration(RowType("stored_value"))))
            }
        }
        // Replaces the generated component's provider field, so each later request for an
        // AssetParser returns this parser.
        DaggerAppComponent::class.java.getDeclaredField("assetParserProvider").apply { isAccessible = true }
                .set(CustomerMobileApp.appComponent, Provider<AssetParser> { parser })
    }

    /** The QR code the card's row shows. */
    private fun qr(screen: Activity): Bitmap? = (screen.findViewById<RecyclerView>(R.id.fare_medium_recycler_view)
            .findViewById<ImageView>(R.id.image)?.drawable as? BitmapDrawable)?.bitmap

    /**
     * Copies the bitmap's ARGB pixels into an array and decodes them with ZXing; PURE_BARCODE
     * tells the reader the image holds only the code with nothing around it.
     */
    private fun decode(qr: Bitmap): String {
        val pixels = IntArray(qr.width * qr.height).also { qr.getPixels(it, 0, qr.width, 0, 0, qr.width, qr.height) }
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(qr.width, qr.height, pixels))),
                mapOf(DecodeHintType.PURE_BARCODE to true)).text
    }
}

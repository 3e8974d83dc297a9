/*
 * Tests the My Cards carousel and the screens its card actions open, against a TicketsTestKit
 * server started once for the class. Each test signs in its own rider, creates or links cards
 * through CardsTestKit, opens My Cards and follows one action. The outcome is checked both on
 * screen and by reading the card back from the server. The class runs on a 400dp-wide, 1400dp-tall
 * screen so that a whole card and its actions fit; two tests set other sizes.
 */
package co.tallato.manage

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.card_history.CardHistoryActivity
import co.tallato.domain.model.fare_medium.FareMedium
import co.tallato.fare_capping.FareCappingActivity
import co.tallato.init_fare_capping.InitFareCappingActivity
import co.tallato.manage.available_passes.AvailablePassesActivity
import co.tallato.manage.block_unblock_card.BlockUnblockCardActivity
import co.tallato.manage.remove_physical_card.RemovePhysicalFareMediumActivity
import co.tallato.sdk.SdkTestSupport
import co.tallato.shopping_cart.AcceptPaymentActivity
import co.tallato.transfer_balance.TransferBalanceActivity
import co.tallato.use_tickets.TicketsTestKit
import co.tallato.use_tickets.TicketsTestKit.await
import co.tallato.use_tickets.TicketsTestKit.texts
import org.json.JSONArray
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkInfo
import standin.server.transit.TransitServer

/**
 * My Cards shows the rider's cards one at a time with their balance (clear of
 * the arrows) and card actions, each action's screen acts on the card shown, and a card loaded
 * stays shown.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CustomerMobileApp::class, qualifiers = "w400dp-h1400dp")
class CardActionsTest {

    companion object {
        private lateinit var server: TransitServer

        @BeforeClass @JvmStatic
        fun startServer() { server = TicketsTestKit.startServer() }

        @AfterClass @JvmStatic
        fun stopServer() = TicketsTestKit.stopServer(server)
    }

    @Test
    @Config(qualifiers = "w360dp-h1400dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theCarouselShowsEachCardWithItsBalanceAndActions() {
        val token = TicketsTestKit.signIn(server, "carousel@example.com")
        val first = CardsTestKit.createVirtual(server, token, "cat-adult")
        val virtual = CardsTestKit.createVirtual(server, token, "cat-reduced")
        // The stored payment card added here is the one shown as "**** 1111" when money is loaded.
        SdkTestSupport.addCard(server, token)
        val screen = CardsTestKit.openMyCards()
        // the carousel's texts on screen, each with where it is shown
        fun shown() = TicketsTestKit.views(screen.findViewById(R.id.recyclerView)).filterIsInstance<TextView>()
                .associateBy({ it.text.toString() }, { Rect().apply { it.getGlobalVisibleRect(this) } }).filterValues { !it.isEmpty }
        // The first card is shown with its printed number, zero balance and every card action.
        assertTrue(texts(screen).containsAll(listOf("ID " + first.getString("printed_card_number"), "$0.00", "Card actions", "Renewals",
                "Card history", "Transfer balance", "Block or unblock card", "Remove card")))

        CardsTestKit.nextCard(screen)
        await("the second card") { "ID " + virtual.getString("printed_card_number") in texts(screen) }
        assertTrue("Reduced Fare" in texts(screen))
        // on a 360dp-wide screen the arrow leaves the card's amount uncovered
        val arrow = Rect().apply { screen.findViewById<View>(R.id.leftArrow).getGlobalVisibleRect(this) }
        // The !! fails the test if "$0.00" is not visible at all.
        assertFalse(Rect.intersects(arrow, shown()["$0.00"]!!))
        // the arrow picks the card shown: its card actions and Load money act on it
        val history = CardsTestKit.action(screen, "Card history", CardHistoryActivity::class.java)
        // The history screen receives the card now shown, compared by uuid, not the first card.
        assertEquals(virtual.getString("uuid"), history.intent.getParcelableExtra<FareMedium>("fare_media")!!.uuid)
        await("the card's history") { "Virtual card created" in texts(history) }
        TicketsTestKit.tap(screen.findViewById(R.id.cardViewLoadMoney))
        val loadMoney = shadowOf(screen).nextStartedActivity
        // Load money identifies the card by its faremedia_id rather than its uuid.
        assertEquals(virtual.getString("faremedia_id"), loadMoney.getStringExtra("fareMediumId"))
        // back from the load, the carousel shows the card loaded
        val load = Robolectric.buildActivity(AcceptPaymentActivity::class.java, loadMoney).setup().get()
        TicketsTestKit.awaitText(load, "**** 1111")
        load.findViewById<EditText>(R.id.et_payment_cvv).setText("123")
        TicketsTestKit.tap(load.findViewById(R.id.btn_place_order))
        TicketsTestKit.awaitText(load, "Money loaded")
        // Hands the load screen's result back to My Cards, as the platform would when that screen
        // finishes.
        shadowOf(screen).receiveResult(loadMoney, shadowOf(load).resultCode, shadowOf(load).resultIntent)
        // Both cards start at $0.00, so "$0.00" disappearing shows that the loaded card is still
        // shown and the carousel did not return to the first card.
        await("the card loaded") { "ID " + virtual.getString("printed_card_number") in shown() && "$0.00" !in shown() }
    }

    /** A card shown without a transfer time, then shown again offline with its transfer row, gets the row's layout back. */
    @Test
    fun theTransferRowComesBackInTheCardsOwnLayout() {
        val token = TicketsTestKit.signIn(server, "transferrow@example.com")
        CardsTestKit.createVirtual(server, token, "cat-adult")
        val screen = CardsTestKit.openMyCards()
        fun guidePercent() = (screen.findViewById<View>(R.id.recyclerView).findViewById<Guideline>(R.id.dividerGuidelineBottomMost)
                .layoutParams as ConstraintLayout.LayoutParams).guidePercent
        assertEquals(0.93f, guidePercent())   // no transfer time: the transfer row is hidden
        // Reporting a disconnected Wi-Fi network and broadcasting the connectivity change makes
        // the card bind again with its offline transfer row.
        val connectivity = screen.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED))
        screen.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        await("the offline transfer row") { "Connect to see the transfer time" in texts(screen) }
        assertEquals(1.0f, guidePercent())
    }

    @Test
    fun aCardIsBlockedAndUnblocked() {
        val token = TicketsTestKit.signIn(server, "block@example.com")
        // Links a physical card by its number and a second code; the server returns it as JSON.
        val card = CardsTestKit.link(server, token, "6019440000000026", "1937")
        var screen = CardsTestKit.openMyCards()
        var block = CardsTestKit.action(screen, "Block or unblock card", BlockUnblockCardActivity::class.java)
        await("the question") { "Block card" in texts(block) }
        TicketsTestKit.tap(TicketsTestKit.findText(block.window.decorView, "Block card")!!)
        // On the server the card's state is 2 after blocking and 1 after unblocking.
        await("the block") { CardsTestKit.card(server, token, card.getString("uuid"))!!.getInt("state") == 2 }

        // a blocked card refuses the actions that need it working
        screen = CardsTestKit.openMyCards()
        // A blocked card starts no transfer screen and shows a dialog instead, dismissed with OK.
        TicketsTestKit.tap(TicketsTestKit.findText(screen.window.decorView, "Transfer balance")!!)
        assertNull(shadowOf(screen).nextStartedActivity)
        TicketsTestKit.tapInDialog("OK")

        block = CardsTestKit.action(screen, "Block or unblock card", BlockUnblockCardActivity::class.java)
        await("the question") { "Unblock card" in texts(block) }
        TicketsTestKit.tap(TicketsTestKit.findText(block.window.decorView, "Unblock card")!!)
        await("the unblock") { CardsTestKit.card(server, token, card.getString("uuid"))!!.getInt("state") == 1 }
    }

    @Test
    fun moneyMovesFromOneCardToAnother() {
        val token = TicketsTestKit.signIn(server, "transfer@example.com")
        val from = CardsTestKit.link(server, token, "6019440000000034", "5560")
        val to = CardsTestKit.createVirtual(server, token, "cat-adult")
        val move = CardsTestKit.action(CardsTestKit.openMyCards(), "Transfer balance", TransferBalanceActivity::class.java)
        await("the cards") { "Move money" in texts(move) }
        move.findViewById<EditText>(R.id.editTextAmount).setText("2.50")
        TicketsTestKit.tap(move.findViewById(R.id.buttonTransferBalance))
        // 2.50 entered becomes 250 cents on the destination card; the source ending at 550 means
        // it started at 800.
        await("the transfer") { CardsTestKit.card(server, token, to.getString("uuid"))!!.getInt("stored_value") == 250 }
        assertEquals(550, CardsTestKit.card(server, token, from.getString("uuid"))!!.getInt("stored_value"))
    }

    @Test
    @Config(qualifiers = "w400dp-h600dp")
    fun theCardHistoryComesPageByPage() {
        // The 600dp height keeps later history rows off screen, so the next page is only fetched
        // after scrolling.
        val token = TicketsTestKit.signIn(server, "history@example.com")
        val card = CardsTestKit.link(server, token, "6019440000000042", "7203")
        repeat(12) {   // 12 state changes and the linking: 13 transactions, 10 a page
            // The state alternates by parity, 2 for even and 1 for odd, so the twelfth change
            // (index 11) leaves the card at 1.
            TicketsTestKit.call(server, token, "PUT", "faremedia/update_state",
                    JSONObject().put("uuid", card.getString("uuid")).put("state", if (it % 2 == 0) 2 else 1))
        }
        val history = CardsTestKit.action(CardsTestKit.openMyCards(), "Card history", CardHistoryActivity::class.java)
        val list = history.findViewById<RecyclerView>(R.id.recyclerViewTransactions)
        await("the first page") { list.adapter?.itemCount ?: 0 >= 10 }
        // Scrolling far past the end reaches the last row, which asks for the next page.
        list.scrollBy(0, 20_000)
        await("the next page") { list.adapter!!.itemCount >= 13 }
        // After a pause the count must still be exactly 13, so no further page or repeated rows
        // were added.
        TicketsTestKit.later(500)
        assertEquals(13, list.adapter!!.itemCount)
    }

    @Test
    fun theCardsPassesCapsAndUPassShow() {
        val token = TicketsTestKit.signIn(server, "upass@example.com")
        val card = CardsTestKit.createVirtual(server, token, "cat-student")
        val payment = SdkTestSupport.addCard(server, token)
        // Buys a 7000-cent month pass for the student card with the stored payment card, tying the
        // item to the card through its faremedia_id filter.
        TicketsTestKit.call(server, token, "POST", "v3.0/orders", JSONObject()
                .put("items", JSONArray().put(JSONObject().put("product_uuid", "prd-adult-month").put("qty", 1)
                        .put("price", 7000).put("applied_filters", JSONArray().put(JSONObject()
                        .put("key", "faremedia_id").put("value", card.getString("uuid"))))))
                .put("payment_type", "STORED_CARD").put("total", 7000)
                .put("payments", JSONArray().put(JSONObject().put("card_uuid", payment).put("amount", 7000).put("cvv2", "123"))))

        val screen = CardsTestKit.openMyCards()
        val caps = CardsTestKit.action(screen, "Fare capping", InitFareCappingActivity::class.java)
        // the month pass bought for the card fills both caps
        await("the caps") { texts(caps).count { it == "Capped: your rides are free for the rest of the period." } == 2 }
        // the rider's caps (the menu's Fare Capping) count rides, none yet
        val mine = Robolectric.buildActivity(FareCappingActivity::class.java).setup().get()
        await("the rider's caps") { "12 more rides to reach the cap" in texts(mine) }
        val passes = CardsTestKit.action(screen, "Passes on this card", AvailablePassesActivity::class.java)
        await("the card's passes") { "Adult 31-Day Pass" in texts(passes) }

        // The first student id is refused and the second accepted; acceptance stores the
        // institution on the card and removes the U-Pass entry from the card.
        TicketsTestKit.tap(TicketsTestKit.findText(screen.window.decorView, "U-Pass")!!)
        await("the form") { org.robolectric.shadows.ShadowDialog.getLatestDialog() is AlertDialog }
        val form = TicketsTestKit.dialog() as AlertDialog
        form.findViewById<EditText>(R.id.editTextUPassEmail)!!.setText("ada@students.stateu.example")
        form.findViewById<EditText>(R.id.editTextStudentId)!!.setText("X123")
        TicketsTestKit.tap(form.getButton(AlertDialog.BUTTON_POSITIVE))
        await("the refusal") { "The student ID is not a State University ID" in texts(form.window!!.decorView) }
        form.findViewById<EditText>(R.id.editTextStudentId)!!.setText("S1234567")
        TicketsTestKit.tap(form.getButton(AlertDialog.BUTTON_POSITIVE))
        await("the validation") { "You are eligible for the State University U-Pass" in TicketsTestKit.dialogTexts() }
        assertEquals("inst-state-univ", CardsTestKit.card(server, token, card.getString("uuid"))!!.getString("institution_account_id"))
        assertNull(TicketsTestKit.findText(screen.window.decorView, "U-Pass"))
    }

    @Test
    fun aPhysicalCardIsRemoved() {
        val token = TicketsTestKit.signIn(server, "remove@example.com")
        val card = CardsTestKit.link(server, token, "6019440000000018", "4821")
        CardsTestKit.createVirtual(server, token, "cat-adult")
        val remove = CardsTestKit.action(CardsTestKit.openMyCards(), "Remove card", RemovePhysicalFareMediumActivity::class.java)
        val question = remove.findViewById<View>(R.id.container) // below the toolbar's "Remove card"
        await("the question") { "Remove card" in texts(question) }
        TicketsTestKit.tap(TicketsTestKit.findText(question, "Remove card")!!)
        // The card is gone from the server before the outcome text is checked.
        await("the removal") { CardsTestKit.card(server, token, card.getString("uuid")) == null }
        await("the outcome") { "Adult 6019440000000018 was removed from your account." in texts(remove) }
        TicketsTestKit.tap(TicketsTestKit.findText(remove.window.decorView, "Done")!!)
        assertTrue(remove.isFinishing)
        // Finishing with RESULT_OK tells the screen that started the removal that the card is
        // gone.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(remove).resultCode)
    }
}

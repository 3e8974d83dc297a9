/*
 * Checkout tests against a TransitServer that StoreTestKit starts once for the class and stops
 * after it. The discount test calls AcceptPaymentPresenter.getDiscountPrice directly, with a
 * hand-built cart and offer. The other two run AcceptPaymentActivity against the server. One seeds
 * a cart in the default SharedPreferences, then changes the password through the API to end the
 * session from outside. The last loads a wallet with a typed amount and reads the balance back
 * from the server.
 */
package co.tallato.shopping_cart

import android.app.Dialog
import android.content.Intent
import android.preference.PreferenceManager
import android.widget.EditText
import android.widget.TextView
import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.buy_tickets.StoreTestKit
import co.tallato.buy_tickets.StoreTestKit.awaitText
import co.tallato.buy_tickets.StoreTestKit.tap
import co.tallato.domain.model.order.OfferServe
import co.tallato.use_tickets.TicketsTestKit
import co.tallato.domain.model.order.PriceAdjustment
import co.tallato.sdk.model.payment_methods.Wallet
import co.tallato.sdk.model.product_search.entity.EntityResult
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.server.transit.TransitServer

/**
 * The rules checkout rests on: a promo code's discount (once, or once per unit of the products it
 * names), the server's refusals reaching the user (a price changed since the store showed it;
 * the session ended elsewhere, which closes the checkout), and an amount typed under "Other"
 * being the one loaded and charged.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CustomerMobileApp::class)
class CheckoutRulesTest {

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
    fun aPromoDiscountCountsOncePerUnitOnlyForMultipleProductUsage() {
        // All fourteen constructor arguments are null; only the discount calculation, which needs
        // none of them, is used.
        val presenter = AcceptPaymentPresenter(null, null, null, null, null, null, null, null, null, null, null, null, null, null)
        val cart = listOf(EntityResult(uuid = "single", quantity = 3), EntityResult(uuid = "day", quantity = 1))
        val adjustments = listOf(PriceAdjustment(125, "single"), PriceAdjustment(50, "day"))
        // Each offer carries the same two adjustments and differs only in its usage string.
        fun offer(usage: String) = OfferServe("serve", OfferServe.OfferConfig(emptyList(), adjustments, usage))

        // Per unit, each adjustment is multiplied by its product's quantity, giving 3 × 125 + 1 ×
        // 50 = 425. For single usage, each adjustment counts once, giving 175. With no offer the
        // discount is 0.
        assertEquals(3 * 125 + 50, presenter.getDiscountPrice(offer("MULTIPLE_PRODUCT_USAGE"), cart))
        assertEquals(125 + 50, presenter.getDiscountPrice(offer("SINGLE_PRODUCT_USAGE"), cart))
        assertEquals(0, presenter.getDiscountPrice(null, cart))
    }

    @Test
    fun theServersRefusalsReachTheUser() {
        val token = StoreTestKit.signIn(server, "refused@example.com")
        StoreTestKit.addCard(server, token, "4111111111111111")
        // The stored cart is CheckoutTest.CART with sale_price 250 changed to 200, so the app
        // offers a price the server no longer accepts. commit() writes the cart before the
        // activity is built.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("entity_result_list", CheckoutTest.CART.replace("\"sale_price\":250", "\"sale_price\":200")).commit()
        val checkout = Robolectric.buildActivity(AcceptPaymentActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), AcceptPaymentActivity::class.java)).setup().get()
        // Waiting for the card's masked digits makes sure the stored card has loaded before the
        // order is placed.
        awaitText(checkout, "**** 1111")
        checkout.findViewById<EditText>(R.id.et_payment_cvv).setText("123")

        tap(checkout.findViewById(R.id.btn_place_order))
        StoreTestKit.await("the refusal") { StoreTestKit.dialog()?.isShowing == true }
        val stale = StoreTestKit.dialog() as MaterialDialog
        // The dialog names the current price in place of the 200 the cart carried.
        assertEquals("Adult Single Ride now costs USD 2.50; refresh the store", stale.contentView!!.text.toString())
        stale.getActionButton(DialogAction.POSITIVE).performClick()

        // the password changed elsewhere ends this session: Place order, and a new checkout's card, say so and close
        TicketsTestKit.call(server, server.signIn("refused@example.com"), "PUT", "users/change_password",
            JSONObject().put("old_password", "Secret123").put("new_password", "Secret456"))
        // The identity check against before keeps the previous dialog from satisfying the wait.
        // Confirming the new dialog must finish the screen.
        fun sessionEnds(screen: AcceptPaymentActivity, before: Dialog): Dialog {
            StoreTestKit.await("the session's end") { StoreTestKit.dialog() !== before && StoreTestKit.dialog()?.isShowing == true }
            val ended = StoreTestKit.dialog() as MaterialDialog
            assertEquals("Your session has expired. Please sign in again.", ended.contentView!!.text.toString())
            ended.getActionButton(DialogAction.POSITIVE).performClick()
            assertTrue(screen.isFinishing)
            return ended
        }
        tap(checkout.findViewById(R.id.btn_place_order))
        val ended = sessionEnds(checkout, stale)
        // A freshly built checkout must reach the same dialog on its own while loading the card,
        // without Place order being pressed.
        sessionEnds(Robolectric.buildActivity(AcceptPaymentActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), AcceptPaymentActivity::class.java)).setup().get(), ended)
    }

    @Test
    fun anAmountTypedUnderOtherIsTheOneCharged() {
        val token = StoreTestKit.signIn(server, "other-amount@example.com")
        StoreTestKit.addCard(server, token, "4111111111111111")
        // The wallet is created through the API, and its uuid travels in the Wallet extra together
        // with the "reload" flag that opens the screen for loading money.
        val wallet = StoreTestKit.post(server, token, "wallet", JSONObject().put("nick_name", "Travel money")).getJSONObject("wallet")
        val intent = Intent(RuntimeEnvironment.getApplication(), AcceptPaymentActivity::class.java).putExtra("reload", true)
            .putExtra(AcceptPaymentActivity.EXTRA_WALLET, Wallet(nickName = "Travel money", uuid = wallet.getString("uuid")))
        val reload = Robolectric.buildActivity(AcceptPaymentActivity::class.java, intent).setup().get()
        // Both the limits text and the card must be shown before an amount is typed.
        awaitText(reload, "Load between $5.00 and $250.00.")
        awaitText(reload, "**** 1111")

        tap(reload.findViewById(R.id.buttonOtherAmount))
        reload.findViewById<EditText>(R.id.editTextReloadAmount).setText("15.00")
        tap(reload.findViewById(R.id.buttonDoneAmount))
        // The typed 15.00 becomes the subtotal that Place order charges.
        assertEquals("$15.00", reload.findViewById<TextView>(R.id.tv_sub_total).text.toString())
        reload.findViewById<EditText>(R.id.et_payment_cvv).setText("123")
        tap(reload.findViewById(R.id.btn_place_order))
        awaitText(reload, "Money loaded")
        val wallets = StoreTestKit.get(server, token, "v2.0/payment_methods").getJSONObject("stored_wallets").getJSONArray("wallets")
        // The server reports 1500 as the available amount for the $15.00 typed.
        assertEquals(1500, wallets.getJSONObject(0).getInt("available_amount"))
    }
}

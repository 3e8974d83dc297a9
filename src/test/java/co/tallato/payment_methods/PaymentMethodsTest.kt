/*
 * Drives checkout, the split-payment picker and the payment-methods list under Robolectric against
 * a TransitServer shared by the class. Two cards are stored through the server before checkout
 * opens. The picker is built from the intent checkout started, and its result is passed back by
 * hand with receiveResult, as separately built Robolectric activities do not deliver results to
 * each other. The entered amounts are checked against the cart total, first refused and then
 * accepted, and a methods screen built afterwards deletes one card.
 */
package co.tallato.payment_methods

import android.app.Activity
import android.content.Intent
import android.preference.PreferenceManager
import android.widget.EditText
import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.buy_tickets.StoreTestKit
import co.tallato.buy_tickets.StoreTestKit.awaitText
import co.tallato.buy_tickets.StoreTestKit.inRowWith
import co.tallato.buy_tickets.StoreTestKit.tap
import co.tallato.sdk.Helpers.PaymentMethod
import co.tallato.sdk.model.payment_methods.Card
import co.tallato.shopping_cart.AcceptPaymentActivity
import co.tallato.shopping_cart.CheckoutTest
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.server.transit.TransitServer

/**
 * Two cards chosen to split a payment (whose amounts must add up to the total), and a card
 * deleted from the payment methods.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CustomerMobileApp::class)
class PaymentMethodsTest {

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
    fun twoCardsSplitTheTotalAndACardIsDeleted() {
        val token = StoreTestKit.signIn(server, "split@example.com")
        StoreTestKit.addCard(server, token, "4111111111111111")
        StoreTestKit.addCard(server, token, "5555555555554444")
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("entity_result_list", CheckoutTest.CART).commit()
        val checkout = Robolectric.buildActivity(AcceptPaymentActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), AcceptPaymentActivity::class.java)).setup().get()
        awaitText(checkout, "**** 1111")

        tap(checkout.findViewById(R.id.textViewSplitPayments))
        val started = shadowOf(checkout).nextStartedActivity
        val split = Robolectric.buildActivity(PaymentMethodsActivity::class.java, started).setup().get()
        // Only the card ending 4444 is tapped, yet the result lists two cards with 1111 first: the
        // card checkout already showed, then the tapped one.
        tap(awaitText(split, "*4444 "))
        val chosen = shadowOf(split).resultIntent.getParcelableArrayListExtra<PaymentMethod>("selected_card")!!
        assertEquals(listOf("1111", "4444"), chosen.map { (it as Card).lastFour })
        shadowOf(checkout).receiveResult(started, shadowOf(split).resultCode, shadowOf(split).resultIntent)
        awaitText(checkout, "**** 4444")

        checkout.findViewById<EditText>(R.id.et_payment_cvv).setText("123")
        checkout.findViewById<EditText>(R.id.et_second_payment_cvv).setText("123")
        // 4.00 + 2.00 = 6.00 is not the 5.00 total, so the order is refused with the sum message;
        // once the second amount becomes 1.00, 4.00 + 1.00 = 5.00 goes through.
        checkout.findViewById<EditText>(R.id.et_enter_amount_card1).setText("4.00")
        checkout.findViewById<EditText>(R.id.et_enter_amount_card2).setText("2.00")
        tap(checkout.findViewById(R.id.btn_place_order))
        // The message is searched among all TextViews under the window's decor view, and the whole
        // list goes into the failure message.
        val snackbar = StoreTestKit.views(checkout.window.decorView)
            .filterIsInstance<android.widget.TextView>().map { it.text.toString() }
        assertTrue(snackbar.toString(), snackbar.contains("The two amounts must add up to $5.00"))

        checkout.findViewById<EditText>(R.id.et_enter_amount_card2).setText("1.00")
        tap(checkout.findViewById(R.id.btn_place_order))
        awaitText(checkout, "Order successful")
        val receipt = server.mailTo("split@example.com").last()
        // Each card's share appears as its own payment line in the receipt, with its amount and
        // the card's last four digits.
        assertTrue(receipt, receipt.contains("Paid USD 4.00 by STORED_CARD ending in 1111")
                && receipt.contains("Paid USD 1.00 by STORED_CARD ending in 4444"))

        val methods = Robolectric.buildActivity(PaymentMethodsActivity::class.java).setup().get()
        // The delete icon is taken from the row showing *4444, and the confirmation dialog's
        // Delete button carries out the removal.
        tap(inRowWith(methods, "*4444 ", R.id.imageViewDelete))
        StoreTestKit.tapInDialog("Delete")
        // Waits for the list to show *1111 and no longer *4444.
        StoreTestKit.await("the card gone") {
            StoreTestKit.findText(methods, "*1111 ") != null && StoreTestKit.findText(methods, "*4444 ") == null
        }
        val deleted = shadowOf(methods).resultIntent.getParcelableArrayListExtra<PaymentMethod>("deleted_payment")!!
        assertEquals("4444", (deleted.single() as Card).lastFour)
        assertEquals(Activity.RESULT_OK, shadowOf(methods).resultCode)
    }
}

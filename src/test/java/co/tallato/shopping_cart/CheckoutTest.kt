/*
 * Drives one full card checkout through the real screens against a transit server started once for
 * the class. The card is saved on the add-card screen, and a cart is seeded in the default shared
 * preferences. The checkout screen then shows the card and the total, takes a promo code and
 * places the order. The outcome is checked on the server's mailbox and in the preferences. Sign-in
 * has to come before adding the card.
 */
package co.tallato.shopping_cart

import android.app.Activity
import android.content.Intent
import android.preference.PreferenceManager
import android.widget.EditText
import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.add_payment_card.AddPaymentCardActivity
import co.tallato.buy_tickets.StoreTestKit
import co.tallato.buy_tickets.StoreTestKit.awaitText
import co.tallato.buy_tickets.StoreTestKit.tap
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
 * A card added through the app pays the cart at checkout, with a promo code
 * taken off; the receipt reaches the user's mailbox and the cart is emptied.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CustomerMobileApp::class)
class CheckoutTest {

    /**
     * One server is started before the class's tests and stopped after them, so every test in the
     * class shares it.
     */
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

        /** Two Adult Single Rides of the store, as the store keeps its cart. */
        const val CART = """[{"uuid":"prd-adult-single","name":"Adult Single Ride","sale_price":250,"quantity":2,
            "organization":{"uuid":"6b1f2c3d-0a4e-4f5a-9c21-7d3e8f9a0b11","legacy_uuid":"6b1f2c3d-0a4e-4f5a-9c21-7d3e8f9a0b11"}}]"""
    }

    /**
     * Sets the text on the screen's EditText directly, without going through typing events.
     */
    private fun type(activity: Activity, id: Int, text: String) {
        activity.findViewById<EditText>(id).setText(text)
    }

    @Test
    fun aCardAddedInTheAppPaysTheCartWithAPromoCode() {
        // The user is signed in first, so the card saved next belongs to this account.
        StoreTestKit.signIn(server, "payer@example.com")

        val addCard = Robolectric.buildActivity(AddPaymentCardActivity::class.java).setup().get()
        type(addCard, R.id.editTextCardNumber, "4111 1111 1111 1111")
        type(addCard, R.id.editTextExpiry, "12/39")
        type(addCard, R.id.editTextCvv, "123")
        tap(addCard.findViewById(R.id.buttonSaveCard))
        // Saving goes to the server asynchronously, so the test polls until the add-card screen
        // finishes before reading its result code.
        StoreTestKit.await("the card stored") { addCard.isFinishing }
        // The test expects the add-card screen to finish with result code 700.
        assertEquals(700, shadowOf(addCard).resultCode)

        val prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
        // The checkout reads its cart from the entity_result_list key. commit() writes it at once,
        // so the cart is there when the screen is built.
        prefs.edit().putString("entity_result_list", CART).commit()
        val checkout = Robolectric.buildActivity(AcceptPaymentActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), AcceptPaymentActivity::class.java)).setup().get()
        // The saved card is shown masked, with only the last four digits of the typed number.
        awaitText(checkout, "**** 1111")
        // Two rides at sale_price 250 each make 500, which the screen must show as $5.00.
        assertTrue(StoreTestKit.texts(checkout).contains("$5.00"))

        type(checkout, R.id.editPromoCode, "RIDE50")
        tap(checkout.findViewById(R.id.buttonApply))
        // RIDE50 takes $2.50 off the $5.00 cart, leaving a total of $2.50.
        awaitText(checkout, "You save $2.50")
        awaitText(checkout, "$2.50")

        type(checkout, R.id.et_payment_cvv, "123")
        tap(checkout.findViewById(R.id.btn_place_order))
        awaitText(checkout, "Order successful")

        // Only the most recent mail to the payer is checked. It must name the items, the discount,
        // the total and the card's last digits.
        val receipt = server.mailTo("payer@example.com").last()
        assertTrue(receipt, receipt.contains("2 x Adult Single Ride") && receipt.contains("Discount (RIDE50)")
                && receipt.contains("Total  USD 2.50") && receipt.contains("ending in 1111"))
        // A paid order removes the cart key from preferences.
        assertNull(prefs.getString("entity_result_list", null))
    }
}

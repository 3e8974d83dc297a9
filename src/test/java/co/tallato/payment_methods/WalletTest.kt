/*
 * Walks from the payment-methods list through creating a wallet, reloading it with the stored
 * card, and paying the cart with it at checkout, under Robolectric against a class-wide
 * TransitServer. Each next screen comes from launch, which builds the activity the previous one
 * started, and results are handed back with receiveResult. The order of steps matters: the card is
 * added first so the reload screen can show it, and the wallet holds 10.00 after the reload,
 * enough for the 5.00 cart.
 */
package co.tallato.payment_methods

import android.app.Activity
import android.content.Intent
import android.preference.PreferenceManager
import android.widget.EditText
import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.add_wallet.AddWalletActivity
import co.tallato.buy_tickets.StoreTestKit
import co.tallato.buy_tickets.StoreTestKit.awaitText
import co.tallato.buy_tickets.StoreTestKit.inRowWith
import co.tallato.buy_tickets.StoreTestKit.tap
import co.tallato.sdk.SdkTestSupport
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
 * Adding a wallet, loading money and choosing it: a wallet opened from the payment methods is
 * loaded with a card, then chosen at checkout to pay the cart.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CustomerMobileApp::class)
class WalletTest {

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

    /**
     * Takes the next intent the given activity started, checks its target class name and builds
     * that activity through setup(). nextStartedActivity consumes the intent, so each started
     * screen is launched once.
     */
    private fun <T : Activity> launch(activity: Activity, type: Class<T>): T {
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(type.name, started.component!!.className)
        return Robolectric.buildActivity(type, started).setup().get()
    }

    @Test
    fun aNewWalletIsLoadedWithACardAndPaysTheCart() {
        val token = StoreTestKit.signIn(server, "saver@example.com")
        SdkTestSupport.addCard(server, token)

        val methods = Robolectric.buildActivity(PaymentMethodsActivity::class.java).setup().get()
        awaitText(methods, "*1111 ")
        tap(methods.findViewById(R.id.addPaymentMethodButton))
        // The add button opens a choice dialog, and choosing Wallet starts AddWalletActivity.
        StoreTestKit.tapInDialog("Wallet")
        val addWallet = launch(methods, AddWalletActivity::class.java)
        addWallet.findViewById<EditText>(R.id.editTextWalletName).setText("Travel money")
        tap(addWallet.findViewById(R.id.buttonCreateWallet))
        StoreTestKit.await("the wallet created") { addWallet.isFinishing }
        // The result is delivered by hand as RESULT_OK with no data, after which the list shows
        // the new wallet at 0.00.
        shadowOf(methods).receiveResult(Intent(methods, AddWalletActivity::class.java), Activity.RESULT_OK, null)

        awaitText(methods, "Balance $0.00")
        // The action button in the wallet's row starts checkout as the reload screen, which states
        // the load limits and offers the stored card.
        tap(inRowWith(methods, "Travel money", R.id.buttonPaymentAction))
        val reload = launch(methods, AcceptPaymentActivity::class.java)
        awaitText(reload, "Load between $5.00 and $250.00.")
        awaitText(reload, "**** 1111")
        reload.findViewById<EditText>(R.id.et_payment_cvv).setText("123")
        tap(reload.findViewById(R.id.btn_place_order))
        awaitText(reload, "Money loaded")

        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("entity_result_list", CheckoutTest.CART).commit()
        val checkout = Robolectric.buildActivity(AcceptPaymentActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), AcceptPaymentActivity::class.java)).setup().get()
        awaitText(checkout, "**** 1111")
        tap(checkout.findViewById(R.id.btn))
        val choose = launch(checkout, PaymentMethodsActivity::class.java)
        tap(awaitText(choose, "Travel money"))
        // Tapping the wallet finishes the picker at once, and its result code and intent are
        // passed back to checkout.
        assertTrue(choose.isFinishing)
        shadowOf(checkout).receiveResult(Intent(checkout, PaymentMethodsActivity::class.java),
            shadowOf(choose).resultCode, shadowOf(choose).resultIntent)
        // The wallet now shows the 10.00 balance from the reload.
        awaitText(checkout, "Balance $10.00")
        tap(checkout.findViewById(R.id.btn_place_order))
        awaitText(checkout, "Order successful")

        val receipt = server.mailTo("saver@example.com").last()
        // The 5.00 total is taken from the wallet, which the receipt names as STORED_VALUE.
        assertTrue(receipt, receipt.contains("Paid USD 5.00 by STORED_VALUE"))
    }
}

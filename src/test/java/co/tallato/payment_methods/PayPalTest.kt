/*
 * Drives the add-payment-methods screen and checkout under Robolectric against a TransitServer
 * that the companion object starts once before the class's tests and stops after them. The first
 * test waits for the view model's PayPal client token and hands the activity a PayPalAccountNonce
 * parsed from JSON. It then seeds the cart in default shared preferences, picks the stored account
 * at checkout and checks the mailed receipt. The second test waits for the BraintreeFragment,
 * advances the main looper's clock, taps a row of the payment-method list and reads the dialog's
 * text.
 */
package co.tallato.payment_methods

import android.content.Intent
import android.os.Looper
import android.preference.PreferenceManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.addPaymentMethods.AddPaymentMethodsActivity
import co.tallato.addPaymentMethods.AddPaymentMethodsViewModel
import co.tallato.widgets.util.createViewModelFactory
import co.tallato.buy_tickets.StoreTestKit
import co.tallato.buy_tickets.StoreTestKit.awaitText
import co.tallato.buy_tickets.StoreTestKit.tap
import co.tallato.shopping_cart.AcceptPaymentActivity
import co.tallato.shopping_cart.CheckoutTest
import com.afollestad.materialdialogs.MaterialDialog
import com.braintreepayments.api.BraintreeFragment
import com.braintreepayments.api.models.PayPalAccountNonce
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
import java.time.Duration

/**
 * Adding PayPal and paying with it: the PayPal sign-in belongs to Braintree's servers, so the
 * test hands the app the nonce Braintree would; the app stores the account, which then pays the cart.
 * Rule: a PayPal tap that Braintree cannot carry through (no Braintree server here) ends in the
 * app's message.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CustomerMobileApp::class)
class PayPalTest {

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

    private fun openAddPaymentMethods(): AddPaymentMethodsActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), AddPaymentMethodsActivity::class.java)
            .putStringArrayListExtra("accepted_payments", arrayListOf("Visa", "PayPal"))
        // setup() takes the activity through create, start and resume; the accepted payment types
        // travel in the accepted_payments extra.
        return Robolectric.buildActivity(AddPaymentMethodsActivity::class.java, intent).setup().get()
    }

    @Test
    fun aPayPalAccountAddedInTheAppPaysTheCart() {
        StoreTestKit.signIn(server, "paypal@example.com")
        val add = openAddPaymentMethods()
        awaitText(add, "Credit or debit card")
        val fragment = add.supportFragmentManager.findFragmentById(R.id.fragment) as Fragment
        // With the fragment as owner, ViewModelProvider returns any instance of this class already
        // in that fragment's store, so the token seen here is the screen's own; the factory is
        // used only if none exists.
        val viewModel = ViewModelProvider(fragment, createViewModelFactory(AddPaymentMethodsViewModel::class.java, fragment))
            .get(AddPaymentMethodsViewModel::class.java)
        StoreTestKit.await("the PayPal client token") { viewModel.payPalClientToken.value != null }

        // The JSON has the shape fromJson reads: a paypalAccounts array holding the nonce, with
        // the account's e-mail in details. That e-mail is the label the account later shows under
        // at checkout.
        add.onPaymentMethodNonceCreated(PayPalAccountNonce.fromJson(
            """{"paypalAccounts":[{"nonce":"fake-paypal-nonce","description":"PayPal","details":{"email":"paypal@example.com"}}]}"""))
        // Storing the account finishes the activity, and the result code it sets must be 108.
        StoreTestKit.await("the account stored") { add.isFinishing }
        assertEquals(108, shadowOf(add).resultCode)

        // Checkout reads the cart from the entity_result_list preference; commit() writes
        // synchronously, so the activity built next already sees it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("entity_result_list", CheckoutTest.CART).commit()
        val checkout = Robolectric.buildActivity(AcceptPaymentActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), AcceptPaymentActivity::class.java)).setup().get()
        // With no method chosen yet, checkout shows this prompt; the stored account is then picked
        // through R.id.btn.
        awaitText(checkout, "Add a payment method to pay.")
        StoreTestKit.choosePaymentMethod(checkout, R.id.btn, "paypal@example.com")
        awaitText(checkout, "paypal@example.com")
        tap(checkout.findViewById(R.id.btn_place_order))
        awaitText(checkout, "Order successful")
        assertTrue(server.mailTo("paypal@example.com").last().contains("by PAYPAL"))
    }

    @Test
    fun aPayPalTapThatBraintreeCannotFinishEndsInTheAppsMessage() {
        StoreTestKit.signIn(server, "braintree@example.com")
        val add = openAddPaymentMethods()
        // BraintreeFragment sits in the platform fragmentManager, not supportFragmentManager, so
        // it is looked up there by its TAG.
        StoreTestKit.await("Braintree set up with the client token") {
            add.fragmentManager.findFragmentByTag(BraintreeFragment.TAG) != null
        }

        // The screen takes a PayPal tap 4 s after the last (the clock here starts near zero, as a phone's never does).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        // The child at index 1 of the list is the row tapped; the dialog's content view text must
        // then match the message exactly.
        tap(add.findViewById<RecyclerView>(R.id.recyclerViewPaymentMethods).getChildAt(1))
        StoreTestKit.await("the app's message") { StoreTestKit.dialog()?.isShowing == true }
        assertEquals("PayPal was not added. Please try again.", (StoreTestKit.dialog() as MaterialDialog).contentView!!.text.toString())
    }
}

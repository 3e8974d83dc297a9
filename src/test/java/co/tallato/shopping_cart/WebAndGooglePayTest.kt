/*
 * Pays the seeded cart with two web-backed methods, each on a fresh checkout screen, and checks
 * the server's mails and the stored cart. The checkout helper reseeds the cart and stores the
 * screen's controller. backFromTheBank uses that controller to replay leaving for the browser and
 * returning. iDEAL payment is completed by posting straight to the bank page's URL, or left undone
 * to test the unpaid path.
 */
package co.tallato.shopping_cart

import android.app.Activity
import android.content.Intent
import android.preference.PreferenceManager
import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.buy_tickets.StoreTestKit
import co.tallato.buy_tickets.StoreTestKit.awaitText
import co.tallato.buy_tickets.StoreTestKit.tap
import co.tallato.sdk.Helpers.PaymentMethod
import co.tallato.sdk.model.payment_methods.GooglePay
import co.tallato.sdk.post_body.Ideal
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.gms.wallet.PaymentsClient
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import standin.server.transit.TransitServer

/**
 * The cart paid with Google Pay (the payment service's stand-in says it is ready and hands
 * out a token), then with iDEAL: a bank is chosen and its payment page opens outside the app.
 * Rule: back from the bank's page without paying, the order is not paid on the server: the cart
 * stays and the user is told.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CustomerMobileApp::class)
class WebAndGooglePayTest {

    companion object {
        private lateinit var server: TransitServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StoreTestKit.startServer()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            // Google Pay readiness is switched on by the first test, so it is turned off again
            // before the server stops.
            PaymentsClient.setReadyToPay(false)
            StoreTestKit.stopServer(server)
        }
    }

    /**
     * Holds the last checkout built, so backFromTheBank drives the lifecycle of that same screen.
     */
    private lateinit var checkout: ActivityController<AcceptPaymentActivity>

    /**
     * The cart is written again on every call, because a paid order clears it. A null method means
     * no payment method is preselected.
     */
    private fun checkout(chosen: PaymentMethod?): Activity {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("entity_result_list", CheckoutTest.CART).commit()
        val intent = Intent(RuntimeEnvironment.getApplication(), AcceptPaymentActivity::class.java)
            .putExtra(AcceptPaymentActivity.EXTRA_PAYMENT_METHOD, chosen)
        checkout = Robolectric.buildActivity(AcceptPaymentActivity::class.java, intent).setup()
        return checkout.get()
    }

    /** The rider leaves for the bank's page in the browser and comes back to the app. */
    private fun backFromTheBank() {
        // Pausing and stopping, then restarting and resuming, is how the test returns from the
        // browser. The order's outcome is only expected after this resume.
        checkout.pause().stop()
        checkout.restart().resume()
    }

    @Test
    fun googlePayThenIdealPayTheCart() {
        StoreTestKit.signIn(server, "web@example.com")
        PaymentsClient.setReadyToPay(true)

        // Google Pay is passed as the preselected method, so the screen shows it without the user
        // choosing one.
        val googlePay = checkout(GooglePay(true, null))
        awaitText(googlePay, "Google Pay")
        tap(googlePay.findViewById(R.id.btn_place_order))
        awaitText(googlePay, "Order successful")
        assertTrue(server.mailTo("web@example.com").last().contains("by GOOGLE_PAY"))

        // With no method preselected, the screen asks the user to add one before the order can be
        // placed.
        val ideal = checkout(null)
        awaitText(ideal, "Add a payment method to pay.")
        StoreTestKit.choosePaymentMethod(ideal, R.id.btn, "iDEAL")
        awaitText(ideal, "iDEAL")
        tap(ideal.findViewById(R.id.btn_place_order))
        tap(awaitText(ideal, "ABN AMRO"))
        // Opening the bank's page is asynchronous, so the test polls for a VIEW intent before
        // taking it.
        StoreTestKit.await("the bank's page") { shadowOf(ideal).peekNextStartedActivity()?.action == Intent.ACTION_VIEW }
        val page = shadowOf(ideal).nextStartedActivity.data!!
        assertTrue(page.toString(), page.path!!.startsWith("/psp/"))

        // Paying on the bank's page is done by posting the t query parameter as a form field to
        // the same URL without its query.
        val paid = OkHttpClient().newCall(Request.Builder().url(page.buildUpon().clearQuery().build().toString())
            .post(FormBody.Builder().add("t", page.getQueryParameter("t")!!).build()).build()).execute()
        assertTrue(paid.body()!!.string().contains("Payment complete"))
        backFromTheBank()
        awaitText(ideal, "Order successful")
        // Two receipts are expected, one from the Google Pay order and one from the iDEAL order.
        assertEquals(2, server.mailTo("web@example.com").count { it.contains("Your receipt") })
        assertTrue(server.mailTo("web@example.com").last().contains("by IDEAL"))
    }

    @Test
    fun anUnpaidWebPaymentKeepsTheCart() {
        StoreTestKit.signIn(server, "unpaid@example.com")
        val ideal = checkout(Ideal(null, null))
        awaitText(ideal, "iDEAL")
        tap(ideal.findViewById(R.id.btn_place_order))
        tap(awaitText(ideal, "ABN AMRO"))
        StoreTestKit.await("the bank's page") { shadowOf(ideal).peekNextStartedActivity()?.action == Intent.ACTION_VIEW }
        // The started intent is consumed but the page is never posted, so the order stays unpaid
        // on the server.
        shadowOf(ideal).nextStartedActivity

        backFromTheBank()
        StoreTestKit.await("the app's word") { StoreTestKit.dialog()?.isShowing == true }
        assertEquals("The order is not paid yet. Your cart is kept; place the order to pay again.",
            (StoreTestKit.dialog() as MaterialDialog).contentView!!.text.toString())
        // The stored cart must still equal the seeded CART string exactly.
        assertEquals(CheckoutTest.CART, PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
            .getString("entity_result_list", null))
        assertTrue(ideal.findViewById<android.view.View>(R.id.btn_place_order).isShown)
        assertTrue(server.mailTo("unpaid@example.com").none { it.contains("Your receipt") })
    }
}

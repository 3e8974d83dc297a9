/*
 * Follows a cash payment from checkout to a retailer's barcode. The checkout places an Incomm
 * order, the retailer finder built from the checkout's next intent lists stores by the phone's
 * position and then by a typed address, and the details screen built from the finder's next intent
 * shows the barcode. One store server serves the class, and the barcode shown is compared with the
 * one the server returns for the same order.
 */
package co.tallato.incomm

import android.Manifest
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.preference.PreferenceManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.buy_tickets.StoreTestKit
import co.tallato.buy_tickets.StoreTestKit.awaitText
import co.tallato.buy_tickets.StoreTestKit.tap
import co.tallato.incomm.retailer_details.RetailerDetailsActivity
import co.tallato.sdk.model.payment_methods.Incomm
import co.tallato.shopping_cart.AcceptPaymentActivity
import co.tallato.shopping_cart.CheckoutTest
import org.junit.AfterClass
import org.junit.Assert.assertEquals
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
 * An order paid in cash opens the retailer finder; the stores near the
 * phone's position or near an address are listed, nearest first, and one shows the order's barcode
 * and amount.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CustomerMobileApp::class)
class RetailerTest {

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
    fun aCashOrderFindsARetailerAndShowsItsBarcode() {
        // The token is kept so that the barcode can later be asked of the server directly.
        val token = StoreTestKit.signIn(server, "cash@example.com")
        // Saves the cart under the preference key the checkout reads; commit writes it
        // synchronously, before the activity is built.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("entity_result_list", CheckoutTest.CART).commit()
        val checkout = Robolectric.buildActivity(AcceptPaymentActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), AcceptPaymentActivity::class.java)
                .putExtra(AcceptPaymentActivity.EXTRA_PAYMENT_METHOD, Incomm("Pay with cash"))).setup().get()
        // The payment method's label appearing shows that the checkout is using the cash method it
        // was given.
        awaitText(checkout, "Pay with cash")
        tap(checkout.findViewById(R.id.btn_place_order))
        awaitText(checkout, "Pay in cash at a retailer with the barcode to finish.")

        // The finder is built from the intent the checkout started, which carries the order uuid
        // read back below.
        val finder = Robolectric.buildActivity(SelectRetailerActivity::class.java, shadowOf(checkout).nextStartedActivity).setup().get()
        awaitText(finder, "Amount to pay: $5.00")

        // near the phone's position: the stores around it, nearest first
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(finder.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 39.7720
            longitude = -89.6880
            time = System.currentTimeMillis()
        })
        tap(finder.findViewById(R.id.buttonUseMyLocation))
        awaitText(finder, "2900 Wabash Avenue, Springfield, IL 62704")
        val stores = finder.findViewById<View>(R.id.recyclerViewRetailers)
        // The exact measure and layout make the list bind every row, so all four addresses can be
        // read from its views.
        stores.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        stores.layout(0, 0, 480, 2000)
        // The stores are expected nearest first from the simulated position, ending with the one
        // in a different town.
        assertEquals(listOf("2900 Wabash Avenue, Springfield, IL 62704", "45 Capitol Avenue, Springfield, IL 62701",
            "120 Main Street, Springfield, IL 62701", "801 Broadway, Chatham, IL 62629"),
            StoreTestKit.views(stores).filter { it.id == R.id.textViewRetailerAddress }.map { (it as TextView).text.toString() })

        // An address search replaces the location results; the named store is then tapped to open
        // its details.
        finder.findViewById<EditText>(R.id.editTextAddress).setText("Springfield")
        tap(finder.findViewById(R.id.buttonSearchAddress))
        awaitText(finder, "120 Main Street, Springfield, IL 62701")
        tap(awaitText(finder, "Corner Pharmacy"))

        val details = Robolectric.buildActivity(RetailerDetailsActivity::class.java, shadowOf(finder).nextStartedActivity).setup().get()
        awaitText(details, "Show this barcode at Corner Pharmacy")
        awaitText(details, "$5.00")
        val orderUuid = finder.intent.getStringExtra("INTENT_INCOMM_ORDER_UUID")
        // The account number comes from the server for the same order, so the screen must show
        // exactly that barcode value.
        val accountNumber = StoreTestKit.get(server, token, "v4.0/incomm_barcode/$orderUuid").getString("account_number")
        awaitText(details, accountNumber)
        assertEquals("Metro Transit", details.findViewById<android.widget.TextView>(R.id.paymentToOrgTextView).text.toString())
    }
}

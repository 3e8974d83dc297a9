/*
 * Tests the autoload screen against a transit server that StoreTestKit starts for this class and
 * stops afterwards. Each test signs in a user of its own, sets up cards, fare media or wallets
 * through server calls, then opens AutoloadActivity with those ids and drives it. Saves and
 * deletes are confirmed by the dialog text and by reading the autoload back from the server, which
 * stores amounts in cents.
 */
package co.tallato.autoload

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.payment_methods.PaymentMethodsActivity
import co.tallato.buy_tickets.StoreTestKit
import co.tallato.buy_tickets.StoreTestKit.awaitText
import co.tallato.buy_tickets.StoreTestKit.inRowWith
import co.tallato.buy_tickets.StoreTestKit.tap
import com.afollestad.materialdialogs.MaterialDialog
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
 * A card's autoload set with the organization's amounts, then updated with an amount of the
 * user's own (refused outside the limits), then deleted; a wallet's autoload, opened from its row
 * in the payment methods, set, updated and deleted.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CustomerMobileApp::class)
class AutoloadTest {

    companion object {
        /**
         * Set in startServer before any test runs and shared by all three tests.
         */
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
     * Reads the latest dialog's content text; the cast and !! fail the test if it is not a
     * MaterialDialog with content.
     */
    private fun dialogText() = (StoreTestKit.dialog() as MaterialDialog).contentView!!.text.toString()

    @Test
    fun anAutoloadIsSetUpdatedWithinItsLimitsAndDeleted() {
        val token = StoreTestKit.signIn(server, "autoload@example.com")
        // The first card added is the payment card the screen picks, shown as its last four
        // digits.
        StoreTestKit.addCard(server, token, "4111111111111111")
        // The fare card is added through the server, and its faremedia_id tells the screen which
        // card's autoload to show.
        val card = StoreTestKit.post(server, token, "faremedia/add_faremedia_card",
            JSONObject().put("card_number", "6019440000000018").put("security_code", "4821")).getJSONObject("fare_medium")
        val fareMediumId = card.getString("faremedia_id")
        val intent = Intent(RuntimeEnvironment.getApplication(), AutoloadActivity::class.java)
            .putExtra("fare_media_id", fareMediumId).putExtra("title", "Autoload")
        val screen = Robolectric.buildActivity(AutoloadActivity::class.java, intent).setup().get()

        // $10 is the amount the screen picks first; the test keeps it for the first save.
        awaitText(screen, "$10")
        awaitText(screen, "**** 1111")
        val save = screen.findViewById<TextView>(R.id.buttonSaveAutoload)
        // Save is disabled until a CVV is typed, and becomes enabled as soon as one is.
        assertFalse(save.isEnabled)
        screen.findViewById<EditText>(R.id.editTextCVV).setText("123")
        assertTrue(save.isEnabled)
        tap(save)
        // The dialog is polled until it shows the saved state, because saving completes
        // asynchronously.
        StoreTestKit.await("the autoload saved") { StoreTestKit.dialog()?.isShowing == true && dialogText().startsWith("Delete or update") }
        assertEquals("Delete or update: load $10.00 below $2.00", dialogText())
        StoreTestKit.dialog()!!.dismiss()

        tap(screen.findViewById(R.id.buttonOtherAmount))
        // 150 is above the $100 limit, so Done is refused with the range message and the amount
        // stays as it was.
        screen.findViewById<EditText>(R.id.editTextOtherAmount).setText("150")
        tap(screen.findViewById(R.id.buttonDoneAmount))
        assertEquals("Enter an amount between $5 and $100", awaitText(screen, "Enter an amount between $5 and $100").text)
        screen.findViewById<EditText>(R.id.editTextOtherAmount).setText("15")
        tap(screen.findViewById(R.id.buttonDoneAmount))
        // 15 lies within $5 to $100 and is shown formatted as $15.00.
        awaitText(screen, "$15.00")
        tap(save)
        StoreTestKit.await("the autoload updated") { dialogText() == "Delete or update: load $15.00 below $2.00" }
        StoreTestKit.dialog()!!.dismiss()
        val autoload = StoreTestKit.get(server, token, "orders/autoloads?faremedia_id=$fareMediumId").getJSONObject("autoload")
        // The server keeps cents: $15.00 is 1500 and the $2.00 threshold from the dialog is 200.
        assertEquals(1500, autoload.getInt("autoload_value"))
        assertEquals(200, autoload.getInt("autoload_threshold_value"))

        tap(screen.findViewById(R.id.buttonDeleteAutoload))
        // Delete asks first; only the dialog's Delete button sends it.
        StoreTestKit.tapInDialog("Delete")
        StoreTestKit.await("the autoload deleted") {
            // The server is polled until the autoload key is gone from the fare card's record.
            !StoreTestKit.get(server, token, "orders/autoloads?faremedia_id=$fareMediumId").has("autoload")
        }
        // Once the autoload is gone, the delete button is no longer visible.
        StoreTestKit.await("the delete shown") { screen.findViewById<TextView>(R.id.buttonDeleteAutoload).visibility != android.view.View.VISIBLE }
    }

    @Test
    fun splitAmountsFollowAnEditAfterTheFirstAmountWasCleared() {
        val token = StoreTestKit.signIn(server, "autoload-split@example.com")
        StoreTestKit.addCard(server, token, "4111111111111111")
        // A second card is needed so that a split between two cards can be chosen.
        StoreTestKit.addCard(server, token, "5555555555554444")
        val card = StoreTestKit.post(server, token, "faremedia/add_faremedia_card",
            JSONObject().put("card_number", "6019440000000026").put("security_code", "1937")).getJSONObject("fare_medium")
        val intent = Intent(RuntimeEnvironment.getApplication(), AutoloadActivity::class.java)
            .putExtra("fare_media_id", card.getString("faremedia_id")).putExtra("title", "Autoload")
        val screen = Robolectric.buildActivity(AutoloadActivity::class.java, intent).setup().get()
        awaitText(screen, "$10")
        awaitText(screen, "**** 1111")

        // The split payments row picks the card whose label starts with "*4444 " as the second
        // card.
        StoreTestKit.choosePaymentMethod(screen, R.id.textViewSplitPayments, "*4444 ")
        awaitText(screen, "**** 4444")

        val first = screen.findViewById<EditText>(R.id.editTextFirstCardAmount)
        first.setText("")
        // Clearing and then typing 4.00 must still update the second amount: $10 total minus $4.00
        // leaves $6.00.
        first.setText("4.00")
        assertEquals("$6.00", screen.findViewById<EditText>(R.id.editTextSecondCardAmount).text.toString())
    }

    @Test
    fun aWalletsAutoloadFromPaymentMethodsIsSetUpdatedAndDeleted() {
        val token = StoreTestKit.signIn(server, "wallet-autoload@example.com")
        StoreTestKit.addCard(server, token, "4111111111111111")
        val walletUuid = StoreTestKit.post(server, token, "wallet", JSONObject().put("nick_name", "Travel money"))
            .getJSONObject("wallet").getString("uuid")
        // optJSONObject returns null when the wallet has no autoload, which the delete check
        // relies on.
        fun serverAutoload() = StoreTestKit.get(server, token, "wallet_autoload?wallet_uuid=$walletUuid").optJSONObject("autoload")

        val methods = Robolectric.buildActivity(PaymentMethodsActivity::class.java).setup().get()
        // The autoload button is taken from the row of the wallet named "Travel money", not from
        // another row.
        tap(inRowWith(methods, "Travel money", R.id.buttonPaymentAutoload))
        val started = shadowOf(methods).nextStartedActivity
        assertEquals(AutoloadActivity::class.java.name, started.component!!.className)
        val screen = Robolectric.buildActivity(AutoloadActivity::class.java, started).setup().get()

        // $20 is shown as a choice here, but the first save keeps the amount picked first, stored
        // as 1000 cents below.
        awaitText(screen, "$20")
        awaitText(screen, "**** 1111")
        screen.findViewById<EditText>(R.id.editTextCVV).setText("123")
        tap(screen.findViewById(R.id.buttonSaveAutoload))
        StoreTestKit.await("the autoload set") { StoreTestKit.dialog()?.isShowing == true && dialogText().startsWith("Delete or update") }
        StoreTestKit.dialog()!!.dismiss()
        assertEquals(1000, serverAutoload()!!.getInt("autoload_value"))

        // Tapping $20 picks it, so the second save stores 2000 cents.
        tap(awaitText(screen, "$20"))
        tap(screen.findViewById(R.id.buttonSaveAutoload))
        StoreTestKit.await("the autoload updated") { dialogText() == "Delete or update: load $20.00 below $2.00" }
        StoreTestKit.dialog()!!.dismiss()
        assertEquals(2000, serverAutoload()!!.getInt("autoload_value"))

        tap(screen.findViewById(R.id.buttonDeleteAutoload))
        StoreTestKit.tapInDialog("Delete")
        StoreTestKit.await("the autoload deleted") { serverAutoload() == null }
    }
}

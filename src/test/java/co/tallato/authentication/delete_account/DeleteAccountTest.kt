/*
 * Tests the deactivate-account screen of AuthenticationActivity with a user whose wallet was
 * loaded with money through the API. With a stored card, the screen shows the card and the wallet
 * transfer list. Confirming the dialog then closes the activity with RESULT_OK, signs the user
 * out, and leads to refund and closing mails. Once the card is deleted, the screen shows the
 * not-found view and disables and dims the delete button. userWithMoney prepares the account
 * through the server, and deleteScreen opens the screen once it is online.
 */
package co.tallato.authentication.delete_account

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.authentication.AccountTestSupport
import co.tallato.authentication.AccountTestSupport.await
import co.tallato.authentication.AuthenticationActivity
import co.tallato.sdk.TallatoSDK
import org.json.JSONArray
import org.json.JSONObject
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

/**
 * Deactivating an account whose wallet holds money refunds it to the user's card; without a
 * card the account cannot be closed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CustomerMobileApp::class)
class DeleteAccountTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            AccountTestSupport.start()
        }
    }

    /** A signed-in user with $10.00 in a wallet, loaded with a card; returns the e-mail and the card's uuid. */
    private fun userWithMoney(name: String): Pair<String, String> {
        val email = AccountTestSupport.signedIn(name)
        // A separate token from the server is used for the API calls, apart from the app's own SDK
        // session.
        val token = AccountTestSupport.server.signIn(email)
        val card = AccountTestSupport.call("POST", "v2.0/payment_methods", token, JSONObject()
                .put("card_number", "4111111111111111").put("expiration_date", "12/39").put("cvv", "123")).getString("uuid")
        // An empty body is enough for the server to create a wallet; its uuid is the reload target
        // of the order.
        val wallet = AccountTestSupport.call("POST", "wallet", token, JSONObject()).getJSONObject("wallet").getString("uuid")
        // One order reloads the wallet with 1000, paid in full from the stored card, with total
        // equal to the payment amount. The refund mail later shows this as USD 10.00, so amounts
        // are counted in hundredths.
        AccountTestSupport.call("POST", "v3.0/orders", token, JSONObject()
                .put("items", JSONArray().put(JSONObject().put("reloading_wallet_uuid", wallet)))
                .put("payment_type", "STORED_CARD")
                .put("payments", JSONArray().put(JSONObject().put("card_uuid", card).put("amount", 1000).put("cvv2", "123")))
                .put("total", 1000))
        return email to card
    }

    private fun deleteScreen(): AuthenticationActivity {
        val activity = Robolectric.buildActivity(AuthenticationActivity::class.java,
                Intent(RuntimeEnvironment.getApplication(), AuthenticationActivity::class.java)
                        .putExtra(AuthenticationActivity.EXTRA_KEY_DEFAULT_SCREEN, DeleteAccountFragment.EXTRA_TAG)).setup().get()
        AccountTestSupport.onlineScreen(activity, R.id.authenticationContainer)
        return activity
    }

    @Test
    fun moneyInTheWalletGoesBackToTheCard() {
        val (email, _) = userWithMoney("leaving")
        val activity = deleteScreen()
        val cardText = activity.findViewById<TextView>(R.id.textViewPaymentCardLastFourDigitAndNickName)
        // The card text is filled after the screen loads the payment method. 1111 is the last four
        // digits of the card number stored above.
        await { cardText.text.startsWith("1111") }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.walletFundTransferRecyclerView).visibility)

        activity.findViewById<Button>(R.id.deleteButton).performClick()
        AccountTestSupport.idle()
        assertEquals("Do you want to deactivate your account?", AccountTestSupport.dialog()!!.titleView.text.toString())
        // Confirming the deactivate dialog starts the refund and the closing of the account.
        AccountTestSupport.confirmDialog()

        await { activity.isFinishing }
        // RESULT_OK is the result the activity leaves for whoever opened it after a successful
        // deactivation.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertFalse(TallatoSDK.isLoggedIn())
        val mails = AccountTestSupport.server.mailTo(email)
        // The refund mail must name both the amount (1000 as USD 10.00) and the card's last four
        // digits.
        assertTrue(mails.any { it.startsWith("Your refund") && it.contains("USD 10.00") && it.contains("1111") })
        assertTrue(mails.any { it.startsWith("Your account was closed") })
    }

    @Test
    fun withoutACardTheAccountStaysOpen() {
        val (email, card) = userWithMoney("nocard")
        // Deleting the card after the reload leaves money in the wallet but no card to refund it
        // to.
        AccountTestSupport.call("DELETE", "v2.0/payment_methods/$card", AccountTestSupport.server.signIn(email))
        val activity = deleteScreen()
        val notFound = activity.findViewById<View>(R.id.textViewPaymentMethodNotFound)
        await { notFound.visibility == View.VISIBLE }
        val delete = activity.findViewById<Button>(R.id.deleteButton)
        assertFalse(delete.isEnabled)
        // The disabled button is dimmed to exactly 0.3 alpha.
        assertEquals(0.3f, delete.alpha)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.textViewPaymentCardLastFourDigitAndNickName).visibility)
    }
}

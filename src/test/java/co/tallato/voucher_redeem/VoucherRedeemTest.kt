/*
 * Redeems a voucher code twice on VoucherRedeemActivity against a local store server. The redeem
 * helper types the code, taps redeem and waits for a new dialog. The test signs in and expects a
 * success title on the first try. It dismisses that dialog and expects the refusal message on the
 * second try with the same code. Server start, sign-in, taps and dialog lookup come from
 * StoreTestKit.
 */
package co.tallato.voucher_redeem

import android.widget.EditText
import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.buy_tickets.StoreTestKit
import co.tallato.buy_tickets.StoreTestKit.tap
import com.afollestad.materialdialogs.MaterialDialog
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.server.transit.TransitServer

/** A ticket machine voucher is redeemed once; the same code again is refused. */
@RunWith(RobolectricTestRunner::class)
@Config(application = CustomerMobileApp::class)
class VoucherRedeemTest {

    /**
     * One server for the class, started before the test and stopped after it.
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
    }

    /**
     * Types the code, taps redeem and returns the answer dialog, which must be a MaterialDialog.
     */
    private fun redeem(screen: VoucherRedeemActivity, code: String): MaterialDialog {
        // Remembers the latest dialog before tapping, so the wait below can tell a new answer from
        // an old one.
        val before = StoreTestKit.dialog()
        screen.findViewById<EditText>(R.id.editTextVoucherCode).setText(code)
        tap(screen.findViewById(R.id.buttonRedeemVoucher))
        // Identity comparison, so a dialog left from an earlier redeem never counts as the answer.
        StoreTestKit.await("the answer") { StoreTestKit.dialog() !== before }
        return StoreTestKit.dialog() as MaterialDialog
    }

    @Test
    fun aVoucherIsRedeemedOnce() {
        StoreTestKit.signIn(server, "voucher@example.com")
        val screen = Robolectric.buildActivity(VoucherRedeemActivity::class.java).setup().get()

        val redeemed = redeem(screen, "TVM-500-3001")
        assertEquals("Voucher redeemed", redeemed.titleView.text.toString())
        // Dismissed before the second redeem, which must then bring up its own dialog.
        redeemed.dismiss()

        // The same code a second time is answered with a refusal in the dialog's content text.
        assertEquals("This voucher was already redeemed", redeem(screen, "TVM-500-3001").contentView!!.text.toString())
    }
}

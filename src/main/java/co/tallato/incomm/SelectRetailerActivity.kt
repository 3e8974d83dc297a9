/*
 * Hosts SelectRetailerFragment and passes it the barcode detail, amount, order UUID and two flags
 * read from the launching intent. The flags are kept in fields because back navigation depends on
 * them. When the fragment back stack is empty, a wallet load just finishes, a history wallet load
 * rebuilds a stack ending at PaymentMethodsActivity, and any other launch rebuilds one ending at
 * UseTicketsActivity. An activity result with result code 117 closes this screen.
 */
package co.tallato.incomm

import android.content.Intent
import android.os.Bundle
import androidx.core.app.TaskStackBuilder
import co.tallato.R
import co.tallato.base.ToolbarActivity
import co.tallato.domain.model.incomm.IncommBarcodeDetail
import co.tallato.payment_methods.PaymentMethodsActivity
import co.tallato.use_tickets.UseTicketsActivity
import co.tallato.widgets.util.replaceFragment

class SelectRetailerActivity : ToolbarActivity() {

    private var isIntentForWalletLoad = false
    private var isIntentFromHistoryWalletLoad = false

    override fun getLayoutRes(): Int = R.layout.activity_select_retailer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(getString(R.string.incomm_toolbar_title_select_store))

        val incommBarcodeDetail = intent.getParcelableExtra<IncommBarcodeDetail>("INCOMM_BARCODE_DETAIL")
        // Amount falls back to 0 when the extra is missing; orderUUID may be null.
        val amount = intent.getIntExtra("ORDER_INCOMM_AMOUNT", 0)
        val orderUUID = intent.getStringExtra("INTENT_INCOMM_ORDER_UUID")

        // If both flags are true, onBackPressed checks this one first, so finish wins.
        isIntentForWalletLoad = intent.getBooleanExtra("INCOMM_WALLET_LOAD", false)
        isIntentFromHistoryWalletLoad = intent.getBooleanExtra("INCOMM_HISTORY_WALLET_LOAD", false)


        replaceFragment(SelectRetailerFragment.newInstance(
                incommBarcodeDetail,
                amount,
                isIntentForWalletLoad,
                isIntentFromHistoryWalletLoad,
                orderUUID
        ), R.id.fragment)
    }

    /**
     * Only resultCode is checked, so a 117 from any request code finishes the activity.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (resultCode) {
            117 -> finish()
        }
    }

    override fun onBackPressed() {
        val fragmentManager = supportFragmentManager
        // Fragments pushed onto the back stack are popped before any of the flag-based navigation
        // runs.
        when (fragmentManager.backStackEntryCount > 0) {
            true -> {
                super.onBackPressed()
            }
            false -> {
                when {
                    isIntentForWalletLoad -> finish()
                    // addNextIntentWithParentStack also adds the target's declared parent
                    // activities, so pressing back from the new screen goes up through them.
                    isIntentFromHistoryWalletLoad -> TaskStackBuilder.create(this).apply {
                        addNextIntentWithParentStack(Intent(this@SelectRetailerActivity, PaymentMethodsActivity::class.java))
                    }.startActivities()
                    else -> {
                        TaskStackBuilder.create(this).apply {
                            addNextIntentWithParentStack(
                                    Intent(this@SelectRetailerActivity, UseTicketsActivity::class.java).apply {
                                        // Marks the UseTicketsActivity launch with
                                        // INTENT_INCOMM_USE_TICKET set to true.
                                        putExtra("INTENT_INCOMM_USE_TICKET", true)
                                    })
                        }.startActivities()
                    }
                }
            }
        }
    }
}

/*
 * Hosts the retailer details screen. It reads the barcode, store, amount, order and wallet-flag
 * extras from the launching intent and passes them into a RetailerDetailsFragment placed in
 * R.id.fragment. Back handling depends on orientation: in landscape, the first back press only
 * switches to portrait, which leaves the enlarged-barcode view before the screen can close.
 */
package co.tallato.incomm.retailer_details

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import co.tallato.R
import co.tallato.base.ToolbarActivity
import co.tallato.domain.model.incomm.Incomm
import co.tallato.domain.model.incomm.IncommBarcodeDetail
import co.tallato.widgets.util.replaceFragment

class RetailerDetailsActivity : ToolbarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(getString(R.string.incomm_toolbar_title_store_details))
        val incommBarcodeDetail = intent?.getParcelableExtra<IncommBarcodeDetail>("INCOMM_BARCODE_DETAIL")
        val incomm = intent?.getParcelableExtra<Incomm>("INCOMM_STORE")
        // A missing amount extra becomes 0 rather than null, and a missing flag becomes false, so
        // the fragment always receives concrete values for these.
        val orderPurchaseAmount = intent.getIntExtra("ORDER_INCOMM_AMOUNT", 0)
        val orderUuid = intent.getStringExtra("INTENT_INCOMM_ORDER_UUID")
        val isIntentFromWalletLoad = intent.getBooleanExtra("INCOMM_WALLET_LOAD", false)
        val isIntentFromHistoryWalletLoad = intent.getBooleanExtra("INCOMM_HISTORY_WALLET_LOAD", false)
        replaceFragment(
            this,
            RetailerDetailsFragment.newInstance(
                incomm,
                incommBarcodeDetail,
                orderPurchaseAmount,
                isIntentFromWalletLoad,
                isIntentFromHistoryWalletLoad,
                orderUuid
            ),
            R.id.fragment
        )
    }

    override fun getLayoutRes() = R.layout.activity_retailer_details

    override fun onBackPressed() {
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            super.onBackPressed()
        }
    }
}

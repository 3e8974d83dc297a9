/*
 * Hosts ReceiptFragment under a fixed receipt title and without the hamburger menu, handing it the
 * Order found in the launching intent under ReceiptFragment.ARG_ORDER.
 */
package co.tallato.receipt

import android.os.Bundle
import co.tallato.R
import co.tallato.base.MasterActivity
import co.tallato.sdk.model.common.Order

/** One order's receipt; the order comes under "Receipt". */
class ReceiptActivity : MasterActivity() {

    override fun getLayoutRes() = R.layout.activity_receipt

    override fun useHamburgerMenu() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(getString(R.string.receipt_title))
        // Skipped after recreation, when the fragment manager has already restored the fragment.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragmentContainer, ReceiptFragment.newInstance(intent.getParcelableExtra<Order>(ReceiptFragment.ARG_ORDER)))
                .commit()
        }
    }
}

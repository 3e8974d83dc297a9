/*
 * Hosts the balance-transfer screen: the toolbar title comes from the launching intent's "title"
 * extra, and the hosted TransferBalanceFragment decides through canGoBack whether a back press
 * goes ahead.
 */
package co.tallato.transfer_balance

import android.os.Bundle

import co.tallato.R
import co.tallato.base.ToolbarActivity

class TransferBalanceActivity : ToolbarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val title = intent?.extras?.getString("title")
        setToolbarTitle(title)
    }

    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.transferBalanceFragment)
        // If no fragment is found under that id, the back press is dropped and the activity stays
        // open.
        if (fragment != null) {
            fragment as TransferBalanceFragment
            if (fragment.canGoBack())
                super.onBackPressed()
        }
    }

    override fun getLayoutRes(): Int = R.layout.activity_transfer_balance
}

/*
 * Hosts the virtual-card transfer screen with a fixed toolbar title and no hamburger menu. Back
 * presses go to the system only when the hosted TransferVirtualCardFragment's canGoBack returns
 * true.
 */
package co.tallato.transfer_virtual_card

import android.os.Bundle

import co.tallato.R
import co.tallato.base.MasterActivity

class TransferVirtualCardActivity : MasterActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(getString(R.string.transfer_existing_virtual_card))
    }

    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.transferVirtualCardFragment)
        // When no fragment is found, the back press is dropped.
        if (fragment != null) {
            fragment as TransferVirtualCardFragment
            if (fragment.canGoBack())
                super.onBackPressed()
        }
    }

    override fun getLayoutRes() = R.layout.activity_transfer_virtual_card

    override fun useHamburgerMenu() = false
}

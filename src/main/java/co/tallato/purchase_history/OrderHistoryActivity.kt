/*
 * Host activity for the purchase history list. It titles the toolbar with the configured
 * settings-menu entry "purchase_history" and marks the navigation's "settings" item as checked.
 */
package co.tallato.purchase_history

import android.os.Bundle
import co.tallato.R
import co.tallato.base.MasterActivity

/**
 * Purchase history (the settings menu's "purchase_history"); the layout holds OrderHistoryFragment.
 */
class OrderHistoryActivity : MasterActivity() {

    override fun getLayoutRes() = R.layout.activity_order_history

    override fun useHamburgerMenu() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(confHelper.getSettingsMenuScreenTitleFromTheConfig(true, true, "purchase_history"))
        // Checks the "settings" navigation item, not a purchase-history item.
        setNavigationViewCheckedItem("settings")
    }
}

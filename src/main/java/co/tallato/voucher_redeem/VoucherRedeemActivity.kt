/*
 * Sets the title from the settings-menu configuration, marks the settings navigation item, and
 * adds VoucherRedeemFragment the first time only.
 */
package co.tallato.voucher_redeem

import android.os.Bundle
import co.tallato.R
import co.tallato.base.MasterActivity

/** Hosts VoucherRedeemFragment (the settings menu's "voucher_redeem"). */
class VoucherRedeemActivity : MasterActivity() {

    override fun getLayoutRes() = R.layout.activity_voucher_redeem

    override fun useHamburgerMenu() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(confHelper.getSettingsMenuScreenTitleFromTheConfig(true, true, "voucher_redeem"))
        setNavigationViewCheckedItem("settings")
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, VoucherRedeemFragment()).commit()
        }
    }
}

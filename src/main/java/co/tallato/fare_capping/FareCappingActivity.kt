/*
 * Hosts FareCappingFragment under a toolbar titled with the fare-capping string.
 */
package co.tallato.fare_capping

import android.os.Bundle
import co.tallato.R
import co.tallato.base.ToolbarActivity
import co.tallato.widgets.util.replaceFragment

/** The user's fare caps (FareCappingFragment). */
class FareCappingActivity : ToolbarActivity() {

    override fun getLayoutRes(): Int = R.layout.activity_card_action

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(getString(R.string.fare_capping_title))
        // The fragment is added only on a fresh start, so after recreation the fragment the
        // framework restores is not replaced by a new one.
        if (savedInstanceState == null) replaceFragment(FareCappingFragment(), R.id.container)
    }
}

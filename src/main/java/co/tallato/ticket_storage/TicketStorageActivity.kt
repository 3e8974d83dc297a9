/*
 * Hosts TicketStorageFragment under a toolbar whose title comes from the settings configuration
 * entry for "ticket_storage".
 */
package co.tallato.ticket_storage

import android.os.Bundle
import co.tallato.R
import co.tallato.base.ToolbarActivity
import co.tallato.widgets.util.replaceFragment

/**
 * The "ticket_storage" screen of the settings: where the user's passes are kept.
 */
class TicketStorageActivity : ToolbarActivity() {

    override fun getLayoutRes(): Int = R.layout.activity_card_action

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(confHelper.getSettingsMenuScreenTitleFromTheConfig(true, true, "ticket_storage"))
        // Adds the fragment only on first creation. After recreation the fragment manager restores
        // the existing one, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            replaceFragment(TicketStorageFragment.newInstance(), R.id.container)
        }
    }
}

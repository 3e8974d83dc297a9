package co.tallato.manage.available_passes

import android.os.Bundle
import co.tallato.R
import co.tallato.base.ToolbarActivity
import co.tallato.widgets.util.replaceFragment

/**
 * The passes and fares on a card (extras "fare_media" and "title"), opened from the card actions.
 */
class AvailablePassesActivity : ToolbarActivity() {

    override fun getLayoutRes(): Int = R.layout.activity_card_action

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(intent.getStringExtra("title"))
        if (savedInstanceState == null) {
            replaceFragment(AvailablePassesFragment().apply { arguments = intent.extras }, R.id.container)
        }
    }
}

package co.tallato.init_fare_capping

import android.os.Bundle
import co.tallato.R
import co.tallato.base.ToolbarActivity
import co.tallato.widgets.util.replaceFragment

/** A card's fare caps (extras "fare_media" and "title"), opened from the card actions. */
class InitFareCappingActivity : ToolbarActivity() {

    override fun getLayoutRes(): Int = R.layout.activity_card_action

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(intent.getStringExtra("title"))
        if (savedInstanceState == null) {
            replaceFragment(InitFareCappingFragment().apply { arguments = intent.extras }, R.id.container)
        }
    }
}

package co.tallato.subscriptions

import android.os.Bundle
import co.tallato.R
import co.tallato.base.ToolbarActivity
import co.tallato.widgets.util.replaceFragment

/** A card's renewing passes (extras "fare_media_id" and "title"), opened from the card actions. */
class ListSubscriptionsActivity : ToolbarActivity() {

    override fun getLayoutRes(): Int = R.layout.activity_card_action

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(intent.getStringExtra("title"))
        if (savedInstanceState == null) {
            replaceFragment(ListSubscriptionsFragment().apply { arguments = intent.extras }, R.id.container)
        }
    }
}

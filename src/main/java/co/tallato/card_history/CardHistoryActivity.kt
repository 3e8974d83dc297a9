/*
 * Hosts the card history screen without the hamburger menu, reading a toolbar title and an
 * optional fare medium from the launching intent's extras and passing that medium to the history
 * fragment.
 */
package co.tallato.card_history

import android.os.Bundle
import co.tallato.base.MasterActivity
import co.tallato.cmta.R
import co.tallato.domain.model.fare_medium.FareMedium
import co.tallato.widgets.util.replaceFragment

class CardHistoryActivity : MasterActivity() {
    override fun getLayoutRes(): Int = co.tallato.R.layout.activity_card_history

    override fun useHamburgerMenu(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val title = intent?.extras?.getString("title")
        setToolbarTitle(title)

        val fareMedia: FareMedium? = intent?.extras?.getParcelable("fare_media")
        // The fare medium is null when the extra is absent, and it is handed to the fragment as
        // is.
        replaceFragment(CardHistoryFragment.newInstance(fareMedia), R.id.container)
    }
}

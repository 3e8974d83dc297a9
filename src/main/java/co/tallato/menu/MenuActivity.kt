package co.tallato.menu

import android.content.Intent
import android.os.Bundle
import co.tallato.R
import co.tallato.base.MasterActivity
import co.tallato.widgets.util.replaceFragment

/**
 * Hosts a configured sub-menu ([MenuFragment]): the intent carries the menu entry's action
 * ("EXTRA_KEY_ACTION", whose menu groups are listed) and its title (Intent.EXTRA_TITLE).
 */
class MenuActivity : MasterActivity() {

    override fun getLayoutRes(): Int = R.layout.activity_menu

    override fun useHamburgerMenu(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(intent.getStringExtra(Intent.EXTRA_TITLE))
        if (savedInstanceState == null) {
            replaceFragment(MenuFragment(), R.id.menu_container)
        }
    }
}

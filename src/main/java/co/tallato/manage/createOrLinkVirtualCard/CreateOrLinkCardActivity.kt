/*
 * Builds a two-tab screen where the first tab creates a virtual card and the second links an
 * existing card. TabsActivity takes the pages from getFragmentsForTabs, and each page gets its
 * label in its arguments. The toolbar title comes from the configuration entry "manage", and this
 * screen does not use the hamburger menu.
 */
package co.tallato.manage.createOrLinkVirtualCard

import android.os.Bundle
import androidx.fragment.app.Fragment
import co.tallato.R
import co.tallato.base.TabsActivity
import co.tallato.manage.createOrLinkVirtualCard.createVirtualCard.CreateVirtualCardFragment
import co.tallato.manage.createOrLinkVirtualCard.linkExistingCard.LinkExistingCardFragment

class CreateOrLinkCardActivity : TabsActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(
            confHelper.getNavigationMenuScreenTitleFromTheConfig("manage")
        )
    }
    /**
     * The list order is the tab order, so creating a card comes before linking one. Each call
     * builds new fragment instances.
     */
    override fun getFragmentsForTabs(): List<Fragment> {
        val fragmentsList: MutableList<Fragment> = mutableListOf()

        val createVirtualCardFragment = CreateVirtualCardFragment.newInstance()
        // The label goes into the fragment's arguments under the key "title" rather than through
        // newInstance, which takes no parameters.
        createVirtualCardFragment.arguments = Bundle().apply {
            putString("title", getString(R.string.fare_medium_create_virtual_card))
        }
        fragmentsList.add(createVirtualCardFragment)

        val linkExistingCardFragment = LinkExistingCardFragment.newInstance()
        linkExistingCardFragment.arguments = Bundle().apply {
            putString("title", getString(R.string.fare_medium_link_existing_card))
        }
        fragmentsList.add(linkExistingCardFragment)

        return fragmentsList
    }

    override fun useHamburgerMenu() = false
}

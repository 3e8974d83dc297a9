/*
 * Shows a toolbar screen whose title comes from the "title" extra and hosts the fragment returned
 * by getFragment, which subclasses can override to supply a different fragment.
 */
package co.tallato.manage.block_unblock_card

import android.os.Bundle
import co.tallato.base.ToolbarActivity
import co.tallato.cmta.R
import co.tallato.widgets.util.replaceFragment

open class BlockUnblockCardActivity : ToolbarActivity() {

    override fun getLayoutRes(): Int = co.tallato.R.layout.activity_card_action

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(intent.extras?.getString("title"))
        getFragment().apply {
            // All intent extras are handed over as the fragment's arguments, so it can read
            // "fare_media" from them.
            arguments = intent.extras
            replaceFragment(this@BlockUnblockCardActivity, this, R.id.container)
        }
    }

    open fun getFragment(): BlockUnblockCardFragment {
        return BlockUnblockCardFragment.newInstance()
    }

}

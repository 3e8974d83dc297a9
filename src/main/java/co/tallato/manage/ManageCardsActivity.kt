package co.tallato.manage

import android.content.Intent
import android.os.Bundle
import co.tallato.R
import co.tallato.base.MasterActivity
import co.tallato.widgets.util.replaceFragment

/**
 * The "manage" screen of the menu: the user's cards (ManageCardsFragment). A card action that
 * changed a card (block or unblock, transfer, removal, load money, a new card) reloads the cards,
 * focused on the card it returned (extras fareMediumIdToFocus, isPhysicalCardLinked).
 */
class ManageCardsActivity : MasterActivity() {

    override fun getLayoutRes(): Int = R.layout.activity_manage_cards

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setNavigationViewCheckedItem(SCREEN)
        setToolbarTitle(confHelper.getNavigationMenuScreenTitleFromTheConfig(SCREEN))
        if (savedInstanceState == null) {
            showCards(intent.getStringExtra(EXTRA_FOCUS), intent.getBooleanExtra(EXTRA_PHYSICAL_CARD, false))
        }
    }

    private fun showCards(fareMediumIdToFocus: String?, isPhysicalCard: Boolean) {
        replaceFragment(ManageCardsFragment.newInstance(fareMediumIdToFocus, isPhysicalCard), R.id.container)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && (requestCode and 0xffff) in CARD_CHANGING_REQUESTS) {
            showCards(data?.getStringExtra(EXTRA_FOCUS), data?.getBooleanExtra(EXTRA_PHYSICAL_CARD, false) ?: false)
        }
    }

    companion object {
        const val SCREEN = "manage"
        const val EXTRA_FOCUS = "fareMediumIdToFocus"
        const val EXTRA_PHYSICAL_CARD = "isPhysicalCardLinked"
        /** New card (112), block/unblock (116), balance transfer (117), removal (118), load money (119). */
        private val CARD_CHANGING_REQUESTS = setOf(112, 116, 117, 118, 119)
    }
}

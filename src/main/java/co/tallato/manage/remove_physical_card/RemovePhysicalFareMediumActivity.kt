package co.tallato.manage.remove_physical_card

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import co.tallato.CustomerMobileApp
import co.tallato.manage.block_unblock_card.BlockUnblockCardActivity
import co.tallato.manage.block_unblock_card.BlockUnblockCardFragment
import co.tallato.manage.block_unblock_card.BlockUnblockCardViewModel

/**
 * Removes a physical card (extras "fare_media" and "title"): the card action screen with the
 * removal view model. RESULT_OK tells the card list to reload.
 */
class RemovePhysicalFareMediumActivity : BlockUnblockCardActivity() {

    override fun getFragment(): BlockUnblockCardFragment = RemovePhysicalFareMediumFragment()

    class RemovePhysicalFareMediumFragment : BlockUnblockCardFragment() {
        override fun getViewModel(): BlockUnblockCardViewModel {
            val viewModel: ViewModel = CustomerMobileApp.appComponent.removePhysicalFareMediumViewModel
            return ViewModelProviders.of(this, object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T = viewModel as T
            }).get(BlockUnblockCardViewModel::class.java)
        }
    }
}

package co.tallato.manage.block_unblock_card

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import co.tallato.databinding.FragmentCardActionBinding

/**
 * Hands the card action screen its texts and icons, and its view model, once the card is known:
 * the screen's data binding (the fragment keeps its binding to itself) gets both and follows the
 * view model's loading and success state.
 */
class CardUiConfigurationObserver(
    private val viewModel: BlockUnblockCardViewModel,
    private val fragment: BlockUnblockCardFragment
) : Observer<BlockUnblockCardViewModel.CardStateUiConfiguration> {

    override fun onChanged(configuration: BlockUnblockCardViewModel.CardStateUiConfiguration?) {
        val view = fragment.view ?: return
        val binding = DataBindingUtil.getBinding<FragmentCardActionBinding>(view) ?: return
        binding.uiConfig = configuration
        binding.viewModel = viewModel
        binding.lifecycleOwner = fragment.viewLifecycleOwner
        binding.executePendingBindings()
    }
}

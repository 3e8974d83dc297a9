package co.tallato.manage.remove_physical_card

import android.content.Context
import co.tallato.domain.interactor.fare_medium.RemoveFareMediumUseCase
import co.tallato.domain.model.fare_medium.FareMedium
import co.tallato.manage.block_unblock_card.BlockUnblockCardViewModel

/**
 * Removing a physical card from the account (DELETE faremedia/delete_physical_card/{id}): the
 * card action screen with the remove texts, confirmed by the user.
 */
class RemovePhysicalFareMediumViewModel(private val removeFareMediumUseCase: RemoveFareMediumUseCase) : BlockUnblockCardViewModel() {

    override fun createUiConfiguration(context: Context, fareMedium: FareMedium) =
        CardStateUiConfiguration(context, fareMedium, ACTION_REMOVE)

    override fun updateCardState() {
        val card = fareMedium ?: return
        request { removeFareMediumUseCase(card.fareMediumId) }
    }
}

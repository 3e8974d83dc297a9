/*
 * Sends a LinkExistingCard to ManageRepository.linkExistingCardsAsync and returns the AddSmartCard
 * that dataOrThrow takes from the reply. The input and output are distinct model types.
 */
package co.tallato.domain.interactor.manage

import co.tallato.domain.interactor.CoroutineUseCase
import co.tallato.domain.interactor.dataOrThrow
import co.tallato.domain.model.common.ErrorHandler
import co.tallato.domain.repository.ManageRepository
import co.tallato.domain.model.manage.AddSmartCard
import co.tallato.domain.model.manage.LinkExistingCard

import javax.inject.Inject

/**
 * Adds a physical card to the account (POST /faremedia/add_faremedia_card).
 */
class LinkExistingCardUseCase @Inject constructor(
    private val repository: ManageRepository,
    errorHandler: ErrorHandler
) : CoroutineUseCase<LinkExistingCard, AddSmartCard>(errorHandler) {

    /**
     * The params object is passed on unchanged, and this method checks none of its fields, so an
     * incomplete card reaches the repository as it is.
     */
    override suspend fun execute(params: LinkExistingCard): AddSmartCard? =
        repository.linkExistingCardsAsync(params).dataOrThrow()
}

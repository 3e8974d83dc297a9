/*
 * Sends a VirtualCard to ManageRepository.createVirtualCardAsync and returns what dataOrThrow
 * yields from the reply. The errorHandler is only passed up to CoroutineUseCase and is not kept
 * here.
 */
package co.tallato.domain.interactor.manage

import co.tallato.domain.interactor.CoroutineUseCase
import co.tallato.domain.interactor.dataOrThrow
import co.tallato.domain.model.common.ErrorHandler
import co.tallato.domain.repository.ManageRepository
import co.tallato.domain.model.common.Data
import co.tallato.domain.model.manage.VirtualCard

import javax.inject.Inject

/**
 * Creates a virtual card in a category (POST /faremedia/category_faremedia).
 */
class CreateVirtualCardUseCase @Inject constructor(
    private val repository: ManageRepository,
    errorHandler: ErrorHandler
) : CoroutineUseCase<VirtualCard, Data>(errorHandler) {

    /**
     * The declared result is nullable, so callers must allow for a null Data as well as a card
     * reply.
     */
    override suspend fun execute(params: VirtualCard): Data? =
        repository.createVirtualCardAsync(params).dataOrThrow()
}

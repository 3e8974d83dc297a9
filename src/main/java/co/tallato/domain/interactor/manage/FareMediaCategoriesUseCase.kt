/*
 * Fetches the fare categories from ManageRepository and returns them through dataOrThrow. The use
 * case takes no input, so callers pass Unit, and the errorHandler is only handed up to
 * CoroutineUseCase.
 */
package co.tallato.domain.interactor.manage

import co.tallato.domain.interactor.CoroutineUseCase
import co.tallato.domain.interactor.dataOrThrow
import co.tallato.domain.model.common.ErrorHandler
import co.tallato.domain.repository.ManageRepository
import co.tallato.domain.model.manage.FareCategoryResponse

import javax.inject.Inject

/**
 * The categories a virtual card can be created in (GET /faremedia/farecategories).
 */
class FareMediaCategoriesUseCase @Inject constructor(
    private val repository: ManageRepository,
    errorHandler: ErrorHandler
) : CoroutineUseCase<Unit, FareCategoryResponse>(errorHandler) {

    /**
     * Params is Unit and ignored. Each call makes a new repository request, and the result may be
     * null.
     */
    override suspend fun execute(params: Unit): FareCategoryResponse? =
        repository.getFareMediaCategoriesAsync().dataOrThrow()
}

/*
 * Loads the institution list from ManageRepository and returns it through dataOrThrow. Unlike the
 * ErrorHandler-based use cases beside it, it hands its superclass a BmErrorHandler.
 */
package co.tallato.domain.interactor.manage

import co.tallato.domain.interactor.CoroutineUseCase
import co.tallato.domain.interactor.dataOrThrow
import co.tallato.domain.model.common.BmErrorHandler
import co.tallato.domain.repository.ManageRepository
import co.tallato.domain.model.manage.InstitutionListData

import javax.inject.Inject

/**
 * The institutions a U-Pass can be validated with (GET /institution_accounts).
 */
class GetInstitutionListUseCase @Inject constructor(
    private val repository: ManageRepository,
    errorHandler: BmErrorHandler
) : CoroutineUseCase<Unit, InstitutionListData>(errorHandler) {

    /**
     * It takes Unit, so nothing about the card or user is sent from here. The result is null
     * whenever dataOrThrow yields null.
     */
    override suspend fun execute(params: Unit): InstitutionListData? =
        repository.getInstitutionList().dataOrThrow()
}

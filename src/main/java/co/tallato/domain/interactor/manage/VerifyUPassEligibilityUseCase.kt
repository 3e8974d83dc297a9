/*
 * Validates U-Pass eligibility against one institution account. Params pairs the account id with
 * the request body, and execute forwards both to ManageRepository.checkUPassEligibility, returning
 * what dataOrThrow yields.
 */
package co.tallato.domain.interactor.manage

import co.tallato.domain.interactor.CoroutineUseCase
import co.tallato.domain.interactor.dataOrThrow
import co.tallato.domain.model.common.BmErrorHandler
import co.tallato.domain.model.manage.UPassEligibilityRequestData
import co.tallato.domain.model.manage.UPassEligibilityResponseData
import co.tallato.domain.repository.ManageRepository

import javax.inject.Inject

/**
 * Asks an institution whether the student may have a U-Pass on the card
 * (PUT /institution_accounts/{institution_account_id}/validate).
 */
class VerifyUPassEligibilityUseCase @Inject constructor(
    private val repository: ManageRepository,
    errorHandler: BmErrorHandler
) : CoroutineUseCase<VerifyUPassEligibilityUseCase.Params, UPassEligibilityResponseData>(errorHandler) {

    /**
     * Both fields are non-null. The id and the body travel as two separate repository arguments
     * and are never merged into one object.
     */
    class Params(val institutionAccountId: String, val requestData: UPassEligibilityRequestData)

    /**
     * It uses a BmErrorHandler, like GetInstitutionListUseCase, the other institution call in this
     * package.
     */
    override suspend fun execute(params: Params): UPassEligibilityResponseData? =
        repository.checkUPassEligibility(params.institutionAccountId, params.requestData).dataOrThrow()
}

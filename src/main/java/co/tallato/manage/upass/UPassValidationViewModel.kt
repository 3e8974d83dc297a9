/*
 * Runs the two U-Pass validation requests and gives each caller its own LiveData stream. Each
 * method creates a fresh MutableLiveData that starts at Result.Loading, then launches the use case
 * on viewModelScope. When the use case returns, the value is replaced with its result, so an
 * observer sees Loading and then one outcome. Calls share no state, so calling a method twice
 * makes two independent requests with two separate streams.
 */
package co.tallato.manage.upass

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.tallato.domain.interactor.manage.GetInstitutionListUseCase
import co.tallato.domain.interactor.manage.VerifyUPassEligibilityUseCase
import co.tallato.domain.model.common.Result
import co.tallato.domain.model.manage.InstitutionListData
import co.tallato.domain.model.manage.UPassEligibilityRequestData
import co.tallato.domain.model.manage.UPassEligibilityResponseData
import kotlinx.coroutines.launch

/**
 * U-Pass (student pass) validation of a card: the institutions to choose from
 * (GET institution_accounts), then the student's eligibility there
 * (PUT institution_accounts/{id}/validate).
 */
class UPassValidationViewModel(
    private val getInstitutionListUseCase: GetInstitutionListUseCase,
    private val verifyUPassEligibilityUseCase: VerifyUPassEligibilityUseCase
) : ViewModel() {

    fun getInstitutions(): LiveData<Result<InstitutionListData>> {
        val liveData = MutableLiveData<Result<InstitutionListData>>(Result.Loading)
        // Assigns value directly because viewModelScope resumes on the main dispatcher, which
        // setValue requires.
        viewModelScope.launch { liveData.value = getInstitutionListUseCase(Unit) }
        return liveData
    }

    fun verifyEligibility(institutionAccountId: String, fareMediumUuid: String, email: String, studentId: String):
            LiveData<Result<UPassEligibilityResponseData>> {
        val liveData = MutableLiveData<Result<UPassEligibilityResponseData>>(Result.Loading)
        viewModelScope.launch {
            // The institution account id goes into the params next to the body. The body carries
            // the card uuid, email and student id.
            liveData.value = verifyUPassEligibilityUseCase(VerifyUPassEligibilityUseCase.Params(institutionAccountId,
                UPassEligibilityRequestData(fareMediumUuid, email, studentId)))
        }
        return liveData
    }
}

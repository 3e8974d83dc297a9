package co.tallato.init_fare_capping

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import co.tallato.base.BaseViewModel
import co.tallato.domain.interactor.init_fare_capping.GetInitFareCappingUseCase
import co.tallato.domain.model.common.Result
import co.tallato.domain.model.init_fare_capping.InitFareCappingData
import kotlinx.coroutines.launch

/**
 * A card's fare-capping pots (GET faremedia/{id}/fare_cappingpots): per pot, how much was spent
 * towards its cap and whether the cap is reached (the rest of the period rides free).
 */
class InitFareCappingViewModel(private val getInitFareCappingUseCase: GetInitFareCappingUseCase) : BaseViewModel() {

    fun getFareCappingPots(fareMediumId: String): LiveData<Result<InitFareCappingData>> {
        val liveData = MutableLiveData<Result<InitFareCappingData>>(Result.Loading)
        uiScope.launch { liveData.value = getInitFareCappingUseCase(fareMediumId) }
        return liveData
    }
}

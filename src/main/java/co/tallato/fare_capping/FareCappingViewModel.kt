/*
 * Turns the fare-capping use case's result into rows the fare-capping list can bind. Each call
 * returns a new LiveData that starts as Loading. It then receives, once, either the mapped caps or
 * the use case's failure.
 */
package co.tallato.fare_capping

import android.text.SpannableStringBuilder
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import co.tallato.base.BaseViewModel
import co.tallato.domain.interactor.fare_capping.GetFareCappingUseCase
import co.tallato.domain.model.common.Result
import co.tallato.domain.model.fare_capping.FareCappingBindingData
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The user's fare caps (GET v4.0/customer/farecappings): per cap, how many rides of its target
 * count so far, and its status.
 */
class FareCappingViewModel : BaseViewModel() {

    /**
     * Set by injection, which must happen before getFareCappings runs.
     */
    @Inject
    lateinit var fareCappingUseCase: GetFareCappingUseCase

    fun getFareCappings(): LiveData<Result<List<FareCappingBindingData>>> {
        // Starting at Loading lets an observer show progress as soon as it attaches.
        val liveData = MutableLiveData<Result<List<FareCappingBindingData>>>(Result.Loading)
        // The result is assigned to value rather than posted, which LiveData allows only on the
        // main thread, so uiScope must run there.
        uiScope.launch {
            liveData.value = when (val result = fareCappingUseCase(Unit)) {
                is Result.Success -> Result.Success(result.data?.fareCappings.orEmpty().map {
                    // Only a non-null status message is wrapped in a SpannableStringBuilder; a
                    // null one passes through as null.
                    FareCappingBindingData(it.type, it.description, it.statusMessage?.let { message -> SpannableStringBuilder(message) },
                        it.currentQuantity, it.targetQuantity)
                })
                is Result.Failure -> result
                else -> Result.Loading
            }
        }
        // This returns before the request finishes; the outcome arrives later through the
        // LiveData.
        return liveData
    }
}

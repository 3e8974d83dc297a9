/*
 * Loads a card's passes and fares through the GetFareMediumContents use case and exposes the
 * outcome as LiveData. That LiveData starts as Loading and is replaced by Success or Failure when
 * the subscriber is called.
 */
package co.tallato.manage.available_passes

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import co.tallato.base.BaseViewModel
import co.tallato.domain.interactor.fare_medium.GetFareMediumContents
import co.tallato.domain.interactor.fare_medium.GetFareMediumContentsRequestValues
import co.tallato.domain.model.common.BmErrorHandler
import co.tallato.domain.model.common.Result
import co.tallato.domain.model.fare_medium.fare_contents.FareMediumContents
import javax.inject.Inject
import rx.SingleSubscriber

/**
 * The passes and fares loaded on a card, with their expiry (GET faremedia/{uuid}/fares; the card
 * cache offline).
 */
class AvailablePassesViewModel : BaseViewModel() {

    @Inject
    lateinit var fareMediumContentUseCase: GetFareMediumContents

    /**
     * Each call starts its own request and returns its own LiveData, already holding Loading, so
     * an observer gets a state at once.
     */
    fun getFares(fareMediumUuid: String): LiveData<Result<FareMediumContents>> {
        val liveData = MutableLiveData<Result<FareMediumContents>>(Result.Loading)
        fareMediumContentUseCase.singleExecute(GetFareMediumContentsRequestValues(fareMediumUuid), object : SingleSubscriber<FareMediumContents>() {
            override fun onSuccess(contents: FareMediumContents?) {
                // The subscriber sets value directly, which LiveData allows only on the main
                // thread, so the use case's callbacks must arrive there.
                liveData.value = Result.Success(contents)
            }

            override fun onError(error: Throwable) {
                // The throwable becomes the app's error list; the fragment reads only its first
                // entry.
                liveData.value = Result.Failure(BmErrorHandler().getErrors(error))
            }
        })
        return liveData
    }
}

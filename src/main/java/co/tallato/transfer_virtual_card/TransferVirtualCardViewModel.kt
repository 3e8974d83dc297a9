/*
 * Each public call returns its own LiveData, which starts at Result.Loading and later receives a
 * single Success or Failure from a singleExecute callback. Every subscription goes into one
 * CompositeSubscription, which onCleared empties so that no callback outlives the view model.
 */
package co.tallato.transfer_virtual_card

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import co.tallato.domain.interactor.fare_medium.GetAllVirtualCardsRequestValues
import co.tallato.domain.interactor.fare_medium.GetAllVirtualCardsUseCase
import co.tallato.domain.interactor.fare_medium.TransferVirtualCardRequestValues
import co.tallato.domain.interactor.fare_medium.TransferVirtualCardUseCase
import co.tallato.domain.model.common.BmErrorHandler
import co.tallato.domain.model.common.Data
import co.tallato.domain.model.common.Result
import co.tallato.domain.model.fare_medium.FareMedium
import rx.SingleSubscriber
import rx.subscriptions.CompositeSubscription

/**
 * Moving one of the user's virtual cards to this phone: the virtual cards
 * (GET faremedia/virtualcards), then the move (POST faremedia/{uuid}/transfer).
 */
class TransferVirtualCardViewModel(
    private val getAllVirtualCardsUseCase: GetAllVirtualCardsUseCase,
    private val transferVirtualCardUseCase: TransferVirtualCardUseCase
) : ViewModel() {

    /**
     * Holds every request still running, so that onCleared can cancel them all.
     */
    private val subscriptions = CompositeSubscription()

    fun getVirtualCards(): LiveData<Result<List<FareMedium>>> {
        // A fresh LiveData per call: calling twice starts two requests, and each LiveData gets
        // only its own result.
        val liveData = MutableLiveData<Result<List<FareMedium>>>(Result.Loading)
        subscriptions.add(getAllVirtualCardsUseCase.singleExecute(GetAllVirtualCardsRequestValues(), object : SingleSubscriber<List<FareMedium>>() {
            override fun onSuccess(cards: List<FareMedium>?) {
                // A null list is wrapped in Success as it is.
                liveData.value = Result.Success(cards)
            }

            override fun onError(error: Throwable) {
                // The error is turned into BmErrorHandler's error form. The value is set directly,
                // which LiveData allows only on the main thread, so the callback is expected to
                // arrive there.
                liveData.value = Result.Failure(BmErrorHandler().getErrors(error))
            }
        }))
        return liveData
    }

    fun transferVirtualCard(fareMediumUuid: String): LiveData<Result<*>> {
        val liveData = MutableLiveData<Result<*>>(Result.Loading)
        // The same Loading, then Success or Failure sequence, keyed by the card's uuid; Success
        // carries the returned Data, which may be null.
        subscriptions.add(transferVirtualCardUseCase.singleExecute(TransferVirtualCardRequestValues(fareMediumUuid), object : SingleSubscriber<Data>() {
            override fun onSuccess(data: Data?) {
                liveData.value = Result.Success(data)
            }

            override fun onError(error: Throwable) {
                liveData.value = Result.Failure(BmErrorHandler().getErrors(error))
            }
        }))
        return liveData
    }

    override fun onCleared() {
        // clear() unsubscribes every pending request and leaves the composite usable, so late
        // results never reach the LiveData.
        subscriptions.clear()
    }
}

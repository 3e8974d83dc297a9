/*
 * Loads fare media and the auto-load configuration, and submits balance transfers between two fare
 * media, each in its own coroutine in viewModelScope. Results reach the screen through LiveData:
 * the list, a loading state, a success flag and an error, and observers react to whichever one is
 * posted. A failed result posts only its first error. maxCardLimit is set by getAutoLoadConfig and
 * stays 0 until that call succeeds with data.
 */
package co.tallato.transfer_balance

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import co.tallato.domain.interactor.fare_medium.GetAutoLoadConfigUseCase
import co.tallato.domain.interactor.fare_medium.GetFareMedia
import co.tallato.domain.interactor.fare_medium.TransferBalanceRequestData
import co.tallato.domain.interactor.fare_medium.TransferBalanceUseCase
import co.tallato.domain.model.common.BMError
import co.tallato.domain.model.common.Result
import co.tallato.domain.model.fare_medium.FareMedium

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class TransferBalanceViewModel @Inject constructor(
    val getFareMedia: GetFareMedia,
    private val getAutoLoadConfigUseCase: GetAutoLoadConfigUseCase,
    private val transferBalanceUseCase: TransferBalanceUseCase
) : ViewModel() {

    val fareMediumList: MutableLiveData<List<FareMedium>> by lazy {
        MutableLiveData<List<FareMedium>>()
    }
    val displayLoading: MutableLiveData<DisplayState> by lazy {
        MutableLiveData<DisplayState>()
    }

    val transferBalanceStatus: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }
    val errorLiveData: MutableLiveData<BMError> by lazy {
        MutableLiveData<BMError>()
    }

    /**
     * Callers read this field directly. It is not LiveData, so observers are not told when it
     * changes.
     */
    var maxCardLimit: Int = 0

    enum class DisplayState {
        GETTING_FARE_MEDIUM_LIST,
        TRANSFERRING_BALANCE,
        NONE
    }

    fun getFareMediums() = viewModelScope.launch {
        displayLoading.postValue(DisplayState.GETTING_FARE_MEDIUM_LIST)
        when (val result = getFareMedia(Unit)) {
            is Result.Success -> fareMediumList.postValue(result.data)
            is Result.Failure -> errorLiveData.postValue(result.bmError.first())
        }
        // NONE is posted after either branch, so observers leave the list-loading state whether
        // the fetch succeeded or failed.
        displayLoading.postValue(DisplayState.NONE)
    }

    fun getAutoLoadConfig() = viewModelScope.launch {
        when (val result = getAutoLoadConfigUseCase(Unit)) {
            is Result.Success -> {
                // A successful result with null data leaves maxCardLimit at its previous value.
                result.data?.let {
                    // A missing wallet load config means no limit is known
                    maxCardLimit = it.walletLoadMoneyConfig?.maxWalletLoadValue ?: 0
                }
            }
            is Result.Failure -> errorLiveData.postValue(result.bmError.first())
        }
    }

    fun transferBalance(
        fromUUID: String,
        toUUID: String,
        amount: Int
    ) = viewModelScope.launch {
        // Nothing in this method posts NONE afterwards, so completion is signalled only through
        // transferBalanceStatus or errorLiveData.
        displayLoading.postValue(DisplayState.TRANSFERRING_BALANCE)
        val requestData = TransferBalanceRequestData(
            fromUUID,
            toUUID,
            amount
        )
        when (val result = transferBalanceUseCase(requestData)) {
            is Result.Success -> transferBalanceStatus.postValue(true)
            is Result.Failure -> errorLiveData.postValue(result.bmError.first())
        }
    }
}

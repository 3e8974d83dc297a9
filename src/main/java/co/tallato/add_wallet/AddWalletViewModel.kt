/*
 * Builds a STORED_VALUE wallet with the given name and a zero amount, and submits it through
 * CreateWalletUseCase. It publishes Loading, then Success with the returned data or Failure with
 * the parsed errors, on createWalletResult. Each request's subscription is held so it can be
 * released when the view model is cleared.
 */
package co.tallato.add_wallet

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import co.tallato.domain.interactor.payments.CreateWalletRequestValues
import co.tallato.domain.interactor.payments.CreateWalletUseCase
import co.tallato.domain.model.common.BmErrorHandler
import co.tallato.domain.model.common.Data
import co.tallato.domain.model.common.Result
import co.tallato.sdk.model.payment_methods.Wallet
import rx.SingleSubscriber
import rx.subscriptions.CompositeSubscription

/**
 * Opening a stored-value wallet (POST /wallet): it starts empty, under the name the user gives it.
 */
class AddWalletViewModel(private val createWalletUseCase: CreateWalletUseCase) : ViewModel() {

    private val subscriptions = CompositeSubscription()
    private val _createWalletResult = MutableLiveData<Result<Data>>()
    val createWalletResult: LiveData<Result<Data>> = _createWalletResult

    fun createWallet(nickName: String) {
        // Loading is set before the request starts, so the screen shows progress even if the call
        // ends at once.
        _createWalletResult.value = Result.Loading
        val wallet = Wallet(nickName = nickName, walletNickName = nickName, walletType = WALLET_TYPE, availableAmount = 0)
        subscriptions.add(createWalletUseCase.singleExecute(CreateWalletRequestValues(wallet), object : SingleSubscriber<Data>() {
            override fun onSuccess(data: Data?) {
                _createWalletResult.value = Result.Success(data)
            }

            override fun onError(error: Throwable?) {
                // A null error is replaced by an IllegalStateException, so BmErrorHandler always
                // receives a throwable to parse.
                _createWalletResult.value = Result.Failure(BmErrorHandler().getErrors(error ?: IllegalStateException()))
            }
        }))
    }

    override fun onCleared() {
        // Clearing unsubscribes pending requests, so a late response does not post to the LiveData
        // after the screen is gone.
        subscriptions.clear()
    }

    companion object {
        const val WALLET_TYPE = "STORED_VALUE"
    }
}

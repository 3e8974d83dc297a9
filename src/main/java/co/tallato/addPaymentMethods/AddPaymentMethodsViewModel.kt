package co.tallato.addPaymentMethods

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import co.tallato.domain.interactor.payments.AddPayPalAccountRequestValues
import co.tallato.domain.interactor.payments.AddPayPalAccountUseCase
import co.tallato.domain.interactor.payments.AddPaymentMethodV2UseCase
import co.tallato.domain.interactor.product.GetPayPalTokenRequestValue
import co.tallato.domain.interactor.product.order.paypal.GetPayPalTokenUseCase
import co.tallato.domain.model.common.Data
import co.tallato.helpers.ConfHelper
import rx.SingleSubscriber
import rx.subscriptions.CompositeSubscription

/**
 * Adding PayPal: the client token the PayPal (Braintree) sign-in needs, fetched from the server
 * once, and the nonce the sign-in returns, stored on the server as a PayPal account.
 */
class AddPaymentMethodsViewModel(
    private val confHelper: ConfHelper,
    private val getPayPalTokenUseCase: GetPayPalTokenUseCase,
    private val addPayPalAccountUseCase: AddPayPalAccountUseCase,
    private val addPaymentMethodV2UseCase: AddPaymentMethodV2UseCase
) : ViewModel() {

    private val subscriptions = CompositeSubscription()
    private val _payPalClientToken = MutableLiveData<String?>()
    private val _sentNonceToServerResult = MutableLiveData<Boolean>()
    private var fetchingToken = false

    /** The client token; reading this starts fetching it unless it is known or on its way. */
    val payPalTokenLiveData: LiveData<String?>
        get() {
            if (_payPalClientToken.value == null && !fetchingToken) fetchPayPalToken()
            return _payPalClientToken
        }

    val payPalClientToken: LiveData<String?> = _payPalClientToken

    /** True once the server stored the PayPal account, false when it refused it. */
    val sentNonceToServerResult: LiveData<Boolean> = _sentNonceToServerResult

    private fun fetchPayPalToken() {
        fetchingToken = true
        subscriptions.add(getPayPalTokenUseCase.singleExecute(GetPayPalTokenRequestValue(), object : SingleSubscriber<String>() {
            override fun onSuccess(token: String?) {
                fetchingToken = false
                _payPalClientToken.value = token
            }

            override fun onError(error: Throwable?) {
                fetchingToken = false
                _payPalClientToken.value = null
            }
        }))
    }

    fun sendPayPalNonceToServer(nonce: String) {
        subscriptions.add(addPayPalAccountUseCase.singleExecute(AddPayPalAccountRequestValues(nonce), object : SingleSubscriber<Data>() {
            override fun onSuccess(data: Data?) {
                _sentNonceToServerResult.value = true
            }

            override fun onError(error: Throwable?) {
                _sentNonceToServerResult.value = false
            }
        }))
    }

    override fun onCleared() {
        subscriptions.clear()
    }
}

package co.tallato.authentication.delete_account

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import co.tallato.domain.interactor.authentication.DeleteAccountRequestValues
import co.tallato.domain.interactor.authentication.DeleteAccountUseCase
import co.tallato.domain.interactor.payments.GetPaymentMethodsUseCase
import co.tallato.domain.interactor.payments.GetPaymentMethodsUseCaseValue
import co.tallato.domain.model.common.BmErrorHandler
import co.tallato.domain.model.common.Result
import co.tallato.helpers.ConfHelper
import co.tallato.sdk.model.payment_methods.PaymentMethods
import rx.SingleSubscriber
import rx.subscriptions.CompositeSubscription

/**
 * Deactivating the account: first the user's payment methods (wallets still holding money need a
 * card for the refund), then the deactivation itself. Each call answers with Loading, then its
 * result.
 */
class DeleteAccountViewModel(
        private val deleteAccountUseCase: DeleteAccountUseCase,
        private val getPaymentMethodsUseCase: GetPaymentMethodsUseCase,
        private val confHelper: ConfHelper
) : ViewModel() {

    private val subs = CompositeSubscription()

    /** The payment methods the organization takes from this user (its wallets and cards). */
    fun getPaymentMethods(): LiveData<Result<PaymentMethods>> {
        val liveData = MutableLiveData<Result<PaymentMethods>>(Result.Loading)
        subs.add(getPaymentMethodsUseCase.singleExecute(GetPaymentMethodsUseCaseValue(confHelper.organization?.uuid),
                object : SingleSubscriber<PaymentMethods>() {
                    override fun onSuccess(value: PaymentMethods?) {
                        liveData.value = Result.Success(value)
                    }

                    override fun onError(error: Throwable) {
                        liveData.value = Result.Failure(BmErrorHandler().getErrors(error))
                    }
                }))
        return liveData
    }

    /** Deactivates the account; cardUuid receives the wallets' money, null when they hold none. */
    fun getDeleteAccountLiveData(cardUuid: String?): LiveData<Result<Boolean>> {
        val liveData = MutableLiveData<Result<Boolean>>(Result.Loading)
        subs.add(deleteAccountUseCase.singleExecute(DeleteAccountRequestValues(cardUuid),
                object : SingleSubscriber<Boolean>() {
                    override fun onSuccess(value: Boolean?) {
                        liveData.value = Result.Success(value)
                    }

                    override fun onError(error: Throwable) {
                        liveData.value = Result.Failure(BmErrorHandler().getErrors(error))
                    }
                }))
        return liveData
    }

    override fun onCleared() {
        subs.clear()
    }
}

/*
 * Each call returns a new LiveData that starts at Loading and then gets one Success or Failure
 * when the use case's Single ends. Both calls share the subscriber helper: it passes the Data
 * answer through a mapping function given per call, and it turns errors into the list from
 * BmErrorHandler. The view model keeps no state between calls.
 */
package co.tallato.subscriptions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import co.tallato.domain.interactor.subscriptions.CancelSubscriptionRequestValues
import co.tallato.domain.interactor.subscriptions.CancelSubscriptionsUseCase
import co.tallato.domain.interactor.subscriptions.SubscriptionsRequestValues
import co.tallato.domain.interactor.subscriptions.SubscriptionsUseCase
import co.tallato.domain.model.common.BmErrorHandler
import co.tallato.domain.model.common.Data
import co.tallato.domain.model.common.Result
import co.tallato.domain.model.subscriptions.Subscription
import com.google.gson.JsonObject
import rx.SingleSubscriber

/**
 * A card's renewing passes (GET subscriptions?faremedia_id=) and stopping or resuming one's
 * renewal (PUT subscriptions/{uuid} with status CANCELLED or ACTIVE).
 */
class SubscriptionsViewModel(
    private val subscriptionsUseCase: SubscriptionsUseCase,
    private val cancelSubscriptionsUseCase: CancelSubscriptionsUseCase
) : ViewModel() {

    fun getSubscriptions(fareMediaId: String): LiveData<Result<List<Subscription>>> {
        // Starts at Loading so an observer sees that state immediately.
        val liveData = MutableLiveData<Result<List<Subscription>>>(Result.Loading)
        // A null answer, or one without subscriptions, becomes an empty list.
        subscriptionsUseCase.singleExecute(SubscriptionsRequestValues(fareMediaId), subscriber(liveData) { it?.subscriptions.orEmpty() })
        return liveData
    }

    fun setRenewal(subscription: Subscription, renew: Boolean): LiveData<Result<Data>> {
        val liveData = MutableLiveData<Result<Data>>(Result.Loading)
        // true sends ACTIVE and false sends CANCELLED.
        val body = JsonObject().apply { addProperty("status", if (renew) "ACTIVE" else "CANCELLED") }
        // Requires a uuid on the subscription; a null uuid throws here, before any request is
        // made.
        cancelSubscriptionsUseCase.singleExecute(CancelSubscriptionRequestValues(subscription.uuid!!, body), subscriber(liveData) { it })
        return liveData
    }

    private fun <T> subscriber(liveData: MutableLiveData<Result<T>>, map: (Data?) -> T?) = object : SingleSubscriber<Data>() {
        override fun onSuccess(data: Data?) {
            // Uses setValue, so this callback must arrive on the main thread.
            liveData.value = Result.Success(map(data))
        }

        override fun onError(error: Throwable) {
            liveData.value = Result.Failure(BmErrorHandler().getErrors(error))
        }
    }
}

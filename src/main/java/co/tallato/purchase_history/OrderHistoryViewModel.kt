/*
 * Loads one page of orders through OrderHistoryUseCase and reports it as a LiveData that starts at
 * Result.Loading and then changes once, to Success or Failure. Every subscription goes into one
 * CompositeSubscription, and onCleared empties it so callbacks stop once the view model is
 * cleared.
 */
package co.tallato.purchase_history

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import co.tallato.domain.interactor.purchase_history.OrderHistoryRequestValues
import co.tallato.domain.interactor.purchase_history.OrderHistoryUseCase
import co.tallato.domain.model.common.BmErrorHandler
import co.tallato.domain.model.common.Data
import co.tallato.domain.model.common.Result
import rx.SingleSubscriber
import rx.subscriptions.CompositeSubscription

/**
 * Pages of the user's orders (GET /v4.0/orders): each call gives its own LiveData, Loading first,
 * then the page (total count, orders, pagination) or the error.
 */
class OrderHistoryViewModel(private val orderHistoryUseCase: OrderHistoryUseCase) : ViewModel() {

    private val subscriptions = CompositeSubscription()

    fun getOrders(perPage: Int, page: Int, sortBy: String, order: String): LiveData<Result<Data>>? {
        val result = MutableLiveData<Result<Data>>(Result.Loading)
        subscriptions.add(orderHistoryUseCase.singleExecute(OrderHistoryRequestValues(perPage, page, sortBy, order),
            object : SingleSubscriber<Data>() {
                override fun onSuccess(data: Data?) {
                    // A null payload becomes an empty Data, so observers never receive a Success
                    // holding null.
                    result.value = Result.Success(data ?: Data())
                }

                override fun onError(error: Throwable?) {
                    // A null error is replaced by an IllegalStateException so BmErrorHandler
                    // always gets a Throwable to turn into errors.
                    result.value = Result.Failure(BmErrorHandler().getErrors(error ?: IllegalStateException()))
                }
            }))
        return result
    }

    override fun onCleared() {
        subscriptions.clear()
    }
}

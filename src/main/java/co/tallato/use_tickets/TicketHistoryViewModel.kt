/*
 * Runs the ticket-history and receipt-resend use cases, giving each call its own LiveData. That
 * LiveData starts at Loading and becomes Success with the returned Data, or Failure with the
 * errors BmErrorHandler extracts. Every subscription goes into one CompositeSubscription, which is
 * cleared when the ViewModel is cleared, so no result arrives after that.
 */
package co.tallato.use_tickets

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import co.tallato.domain.interactor.resend_receipt.ResendReceiptRequestValues
import co.tallato.domain.interactor.resend_receipt.ResendReceiptUseCase
import co.tallato.domain.interactor.ticket_history.TicketHistoryRequestValues
import co.tallato.domain.interactor.ticket_history.TicketHistoryUseCase
import co.tallato.domain.model.common.BmErrorHandler
import co.tallato.domain.model.common.Data
import co.tallato.domain.model.common.Result
import rx.SingleSubscriber
import rx.subscriptions.CompositeSubscription

/**
 * The user's past passes page by page (data.passes, data.total_count, data.pagination.next) and
 * the receipt resend of a past pass's order.
 */
class TicketHistoryViewModel(
    private val ticketHistoryUseCase: TicketHistoryUseCase,
    private val resendReceiptUseCase: ResendReceiptUseCase
) : ViewModel() {

    private val subscriptions = CompositeSubscription()

    /** The first page (nextPageUrl null) or the page the previous one linked to. */
    fun getTicketHistory(perPage: Int, status: String, nextPageUrl: String?): LiveData<Result<Data>>? {
        // A new LiveData per call, so an observer of an earlier page keeps that page's result.
        val liveData = MutableLiveData<Result<Data>>(Result.Loading)
        subscriptions.add(ticketHistoryUseCase.singleExecute(TicketHistoryRequestValues(perPage, status, nextPageUrl), subscriber(liveData)))
        return liveData
    }

    fun resendReceipt(orderUuid: String): LiveData<Result<Data>>? {
        val liveData = MutableLiveData<Result<Data>>(Result.Loading)
        subscriptions.add(resendReceiptUseCase.singleExecute(ResendReceiptRequestValues(orderUuid), subscriber(liveData)))
        return liveData
    }

    private fun subscriber(liveData: MutableLiveData<Result<Data>>) = object : SingleSubscriber<Data>() {
        override fun onSuccess(data: Data?) {
            // setValue must run on the main thread, so the use case has to deliver its result
            // there.
            liveData.value = Result.Success(data)
        }

        override fun onError(error: Throwable) {
            liveData.value = Result.Failure(BmErrorHandler().getErrors(error))
        }
    }

    override fun onCleared() {
        // Unsubscribes every pending request; the composite stays usable after clear.
        subscriptions.clear()
    }
}

/*
 * Wraps the send-pass use case for the dialog and turns its single result into LiveData.
 */
package co.tallato.use_tickets.send_ticket_dialog

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import co.tallato.domain.interactor.product.send_pass.SendPassRequestValues
import co.tallato.domain.interactor.product.send_pass.SendPassUseCase
import co.tallato.domain.model.common.BmErrorHandler
import co.tallato.domain.model.common.Data
import co.tallato.domain.model.common.Result
import co.tallato.sdk.model.send_pass.SendPassRequest
import rx.SingleSubscriber

/**
 * Sends a pass to another user of the app, by e-mail address (POST v3.0/passes/{uuid}/sendPass).
 */
class SendPassViewModel(private val sendPassUseCase: SendPassUseCase) : ViewModel() {

    /**
     * Each call returns its own LiveData, so an observer of one send never sees the result of
     * another. The value starts as Loading, then the subscriber replaces it once with either
     * Success or Failure.
     */
    fun sendPass(passUuid: String, email: String): LiveData<Result<Data>> {
        val liveData = MutableLiveData<Result<Data>>(Result.Loading)
        sendPassUseCase.singleExecute(SendPassRequestValues(passUuid, SendPassRequest(email)), object : SingleSubscriber<Data>() {
            override fun onSuccess(data: Data?) {
                // Assigning value is allowed only on the main thread, so the use case must deliver
                // its callbacks there.
                liveData.value = Result.Success(data)
            }

            override fun onError(error: Throwable) {
                // The throwable is turned into the app's error list, which the dialog reads from.
                liveData.value = Result.Failure(BmErrorHandler().getErrors(error))
            }
        })
        return liveData
    }
}

package co.tallato.data.net.store

import android.app.Application

import co.tallato.data.net.CoroutineOvertureApi
import co.tallato.data.net.OvertureRestApi
import co.tallato.domain.error.TallatoException
import co.tallato.domain.model.common.BMResponse

import rx.Observable

/**
 * Base of the remote stores that talk to the Overture host: it holds both API clients and the
 * transformer that turns the errors carried in a reply's envelope into an Rx error.
 */
open class OvertureRestApiStore(
        protected val application: Application,
        protected val overtureRestApi: OvertureRestApi,
        protected val coroutineOvertureApi: CoroutineOvertureApi) {

    /**
     * A reply whose "errors" list is not empty becomes onError with a TallatoException built from
     * its first error; any other reply passes through unchanged. An HTTP error reply (HttpException)
     * becomes the TallatoException of the error it carries; transport failures reach the subscriber
     * as they are.
     */
    protected val errorHandlingTransformer: Observable.Transformer<BMResponse, BMResponse> =
            Observable.Transformer { replies ->
                replies.onErrorResumeNext { Observable.error<BMResponse>(TallatoException.fromThrowable(it)) }.flatMap { bmResponse ->
                    val errors = bmResponse.errors
                    if (errors != null && errors.isNotEmpty()) {
                        Observable.error<BMResponse>(TallatoException.fromError(errors[0]))
                    } else {
                        Observable.just(bmResponse)
                    }
                }
            }
}

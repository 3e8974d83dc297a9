package co.tallato.domain.model.common

import co.tallato.domain.error.TallatoException

import javax.inject.Inject

import retrofit2.HttpException

/**
 * ErrorHandler that also reads the error envelope of a failed HTTP reply, so the server's own
 * code and message reach the screen instead of the bare HTTP status.
 */
class BmErrorHandler @Inject constructor() : ErrorHandler() {

    override fun getErrors(throwable: Throwable): List<BMError> {
        return if (throwable is HttpException) {
            super.getErrors(TallatoException.fromHttpException(throwable))
        } else {
            super.getErrors(throwable)
        }
    }
}

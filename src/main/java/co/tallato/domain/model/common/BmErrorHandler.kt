package co.tallato.domain.model.common

import co.tallato.domain.error.TallatoException

import javax.inject.Inject


/**
 * The ErrorHandler of the app's API. A failed HTTP reply carries the server's BMError envelope, so
 * its first error (code and message) is reported; a server error raised from a reply keeps its code
 * and message; any other failure gets the code of BMError.fromThrowable (107 offline, 102 else).
 */
class BmErrorHandler @Inject constructor() : ErrorHandler {

    override fun getErrors(throwable: Throwable): List<BMError> {
        val error = TallatoException.fromThrowable(throwable)
        return listOf(
            if (error is TallatoException) BMError(error.statusCode, error.userFacingMessage ?: "")
            else BMError.fromThrowable(error)
        )
    }
}

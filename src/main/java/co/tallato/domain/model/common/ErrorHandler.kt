package co.tallato.domain.model.common

import co.tallato.domain.error.TallatoException

/**
 * Turns a failure into the errors a use case reports in Result.Failure. A server error keeps its
 * code and message; any other failure gets the code of BMError.fromThrowable.
 */
open class ErrorHandler {

    open fun getErrors(throwable: Throwable): List<BMError> {
        return when (throwable) {
            is TallatoException -> listOf(BMError(throwable.statusCode, throwable.userFacingMessage ?: ""))
            else -> listOf(BMError.fromThrowable(throwable))
        }
    }
}

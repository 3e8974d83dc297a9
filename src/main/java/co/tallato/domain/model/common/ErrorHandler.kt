package co.tallato.domain.model.common

/**
 * Turns a failure into the errors a use case reports in Result.Failure (never an empty list).
 */
interface ErrorHandler {

    fun getErrors(throwable: Throwable): List<BMError>
}

package co.tallato.domain.model.common

/**
 * Outcome of a use case as the view models hand it to the screens: still loading, done with
 * (possibly empty) data, or failed with the server's errors (never an empty list).
 */
sealed class Result<out T> {

    object Loading : Result<Nothing>()

    data class Success<out T>(val data: T?) : Result<T>()

    data class Failure(val bmError: List<BMError>) : Result<Nothing>()
}

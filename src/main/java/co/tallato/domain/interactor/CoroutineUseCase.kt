package co.tallato.domain.interactor

import co.tallato.domain.model.common.ErrorHandler
import co.tallato.domain.model.common.Result

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Base of the coroutine use cases, called as useCase(params) from a view model's scope. The work
 * runs on the IO dispatcher; a failure comes back as Result.Failure with the errors the
 * ErrorHandler makes of it.
 */
abstract class CoroutineUseCase<in P, R>(private val errorHandler: ErrorHandler) {

    /** The request itself; returns the reply's payload. */
    protected abstract suspend fun execute(params: P): R?

    suspend operator fun invoke(params: P): Result<R> = withContext(Dispatchers.IO) {
        try {
            Result.Success(execute(params))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.Failure(errorHandler.getErrors(e))
        }
    }
}

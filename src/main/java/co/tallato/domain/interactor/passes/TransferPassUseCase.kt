package co.tallato.domain.interactor.passes

import android.app.Application

import co.tallato.domain.interactor.CoroutineUseCase
import co.tallato.domain.interactor.dataOrThrow
import co.tallato.domain.model.common.BmErrorHandler
import co.tallato.domain.model.ticket_storage.TransferPassResponse
import co.tallato.domain.repository.TransferPassRepository
import co.tallato.sdk.passcache.PassCacheManager

import javax.inject.Inject

/**
 * Moves a pass between this device and the cloud (PUT /passes/{passUuid}/locations/{destination}).
 * The cached passes are dropped afterwards, since the pass now lives elsewhere.
 */
class TransferPassUseCase @Inject constructor(
    private val repository: TransferPassRepository,
    errorHandler: BmErrorHandler,
    private val application: Application
) : CoroutineUseCase<TransferPassUseCase.Params, TransferPassResponse>(errorHandler) {

    class Params(val passUuid: String, val destination: String)

    override suspend fun execute(params: Params): TransferPassResponse? {
        val response = repository.transferPass(params.passUuid, params.destination).dataOrThrow()
        PassCacheManager.get().evictAll()
        return response
    }
}

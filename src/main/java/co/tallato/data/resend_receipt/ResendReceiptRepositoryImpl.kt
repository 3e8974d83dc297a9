/*
 * Forwards a resend request for one order to the remote store and returns its Deferred unawaited.
 * The caller awaits that Deferred to learn the outcome.
 */
package co.tallato.data.resend_receipt

import co.tallato.data.RepositoryImpl
import co.tallato.data.annotation.Local
import co.tallato.data.annotation.Remote
import co.tallato.data.net.manager.NetworkManager
import co.tallato.data.resend_receipt.local.ResendReceiptLocalEntityStore
import co.tallato.data.resend_receipt.remote.ResendReceiptRemoteEntityStore
import co.tallato.domain.model.common.BMResponse
import co.tallato.domain.repository.ResendReceiptRepository

import javax.inject.Inject

import kotlinx.coroutines.Deferred

/**
 * Asks the server to e-mail a receipt again.
 */
class ResendReceiptRepositoryImpl @Inject constructor(
        networkManager: NetworkManager,
        @Remote remoteStore: ResendReceiptRemoteEntityStore,
        @Local localStore: ResendReceiptLocalEntityStore
) : RepositoryImpl<ResendReceiptRemoteEntityStore, ResendReceiptLocalEntityStore>(networkManager, remoteStore, localStore), ResendReceiptRepository {

    /**
     * orderUuid passes through unchanged. The function is not suspend, so it returns at once with
     * the pending result.
     */
    override fun resendReceiptAsync(orderUuid: String): Deferred<BMResponse> {
        return remoteStore.resendReceiptAsync(orderUuid)
    }
}

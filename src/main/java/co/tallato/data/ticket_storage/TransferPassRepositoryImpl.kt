/*
 * Forwards a request to transfer a pass to the remote store that RepositoryImpl holds and returns
 * its Response. Nothing is checked against the network manager or written to the empty local
 * store.
 */
package co.tallato.data.ticket_storage

import co.tallato.data.RepositoryImpl
import co.tallato.data.annotation.Local
import co.tallato.data.annotation.Remote
import co.tallato.data.net.manager.NetworkManager
import co.tallato.data.ticket_storage.local.TransferPassLocalEntityStore
import co.tallato.data.ticket_storage.remote.TransferPassRemoteEntityStore
import co.tallato.domain.model.common.Response
import co.tallato.domain.model.ticket_storage.TransferPassResponse
import co.tallato.domain.repository.TransferPassRepository

import javax.inject.Inject

/**
 * Moves a pass between this device and the cloud; the server records where it is.
 */
class TransferPassRepositoryImpl @Inject constructor(
        networkManager: NetworkManager,
        @Remote remoteStore: TransferPassRemoteEntityStore,
        @Local localStore: TransferPassLocalEntityStore
) : RepositoryImpl<TransferPassRemoteEntityStore, TransferPassLocalEntityStore>(networkManager, remoteStore, localStore), TransferPassRepository {

    /**
     * This suspends in the caller's coroutine until the remote call returns, and destination is
     * passed as a plain string with no check here.
     */
    override suspend fun transferPass(passUuid: String, destination: String): Response<TransferPassResponse> {
        return remoteStore.transferPass(passUuid, destination)
    }
}

/*
 * Hands a ticket machine voucher redeem request to the remote store and returns its Response.
 * Neither the network manager nor the empty local store is consulted.
 */
package co.tallato.data.voucher_redeem

import co.tallato.data.RepositoryImpl
import co.tallato.data.annotation.Local
import co.tallato.data.annotation.Remote
import co.tallato.data.net.manager.NetworkManager
import co.tallato.data.voucher_redeem.local.VoucherRedeemLocalEntityStore
import co.tallato.data.voucher_redeem.remote.VoucherRedeemRemoteEntityStore
import co.tallato.domain.model.common.Response
import co.tallato.domain.model.voucher_code.VoucherCodeData
import co.tallato.domain.repository.VoucherRedeemRepository
import co.tallato.sdk.model.voucher_code.TVMVoucherRedeemRequest

import javax.inject.Inject

/**
 * A ticket machine voucher is redeemed on the server.
 */
class VoucherRedeemRepositoryImpl @Inject constructor(
        networkManager: NetworkManager,
        @Remote remoteStore: VoucherRedeemRemoteEntityStore,
        @Local localStore: VoucherRedeemLocalEntityStore
) : RepositoryImpl<VoucherRedeemRemoteEntityStore, VoucherRedeemLocalEntityStore>(networkManager, remoteStore, localStore), VoucherRedeemRepository {

    /**
     * Despite the Async name, this suspends rather than returning a Deferred.
     */
    override suspend fun redeemVoucherCodeAsync(tvmVoucherRedeemRequest: TVMVoucherRedeemRequest): Response<VoucherCodeData> {
        // The request object goes through unchanged to the store's redeemVoucherCode.
        return remoteStore.redeemVoucherCode(tvmVoucherRedeemRequest)
    }
}

/*
 * Sends a voucher redeem request through VoucherRedeemRepository and returns the unwrapped
 * VoucherCodeData.
 */
package co.tallato.domain.interactor.voucher_redeem

import co.tallato.domain.interactor.CoroutineUseCase
import co.tallato.domain.interactor.dataOrThrow
import co.tallato.domain.model.common.BmErrorHandler
import co.tallato.domain.model.voucher_code.VoucherCodeData
import co.tallato.domain.repository.VoucherRedeemRepository
import co.tallato.sdk.model.voucher_code.TVMVoucherRedeemRequest

import javax.inject.Inject

/**
 * Redeems a voucher printed by a ticket machine (PUT /v3.0/voucher_orders).
 */
class VoucherRedeemUseCase @Inject constructor(
    private val repository: VoucherRedeemRepository,
    errorHandler: BmErrorHandler
) : CoroutineUseCase<TVMVoucherRedeemRequest, VoucherCodeData>(errorHandler) {

    /**
     * The request is forwarded unchecked. The reply is unwrapped by dataOrThrow, whose exceptions
     * propagate out of execute, and a null result is returned as is.
     */
    override suspend fun execute(params: TVMVoucherRedeemRequest): VoucherCodeData? =
        repository.redeemVoucherCodeAsync(params).dataOrThrow()
}

package co.tallato.data.voucher_redeem.local

import javax.inject.Inject

/**
 * Voucher redeem keeps no data on the device: this store holds nothing and reads nothing.
 */
class VoucherRedeemLocalEntityStoreImpl @Inject constructor() : VoucherRedeemLocalEntityStore

package co.tallato.data.voucher_redeem.local

/**
 * Local side of the voucher redeem repository. Nothing of this feature is kept on the device, so the
 * store declares no operations.
 */
interface VoucherRedeemLocalEntityStore

/*
 * A Dagger factory for the empty local voucher redeem store: create returns the shared static
 * factory, and get makes a new store on each call.
 */
package co.tallato.data.voucher_redeem.local;

import dagger.internal.Factory;

/**
 * VoucherRedeemLocalEntityStoreImpl takes no arguments, so one factory instance serves every caller.
 */
public final class VoucherRedeemLocalEntityStoreImpl_Factory implements Factory<VoucherRedeemLocalEntityStoreImpl> {
  private static final VoucherRedeemLocalEntityStoreImpl_Factory INSTANCE = new VoucherRedeemLocalEntityStoreImpl_Factory();

  @Override
  public VoucherRedeemLocalEntityStoreImpl get() {
    // A new store per call, with nothing cached.
    return new VoucherRedeemLocalEntityStoreImpl();
  }

  public static VoucherRedeemLocalEntityStoreImpl_Factory create() {
    return INSTANCE;
  }

  /**
   * Builds the store directly without the factory.
   */
  public static VoucherRedeemLocalEntityStoreImpl newVoucherRedeemLocalEntityStoreImpl() {
    return new VoucherRedeemLocalEntityStoreImpl();
  }
}

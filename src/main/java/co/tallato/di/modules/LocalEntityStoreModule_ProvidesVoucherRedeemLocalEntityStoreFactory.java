/*
 * Turns the voucher-redeem local store binding into a Dagger Factory. get() asks the injected
 * provider for a VoucherRedeemLocalEntityStoreImpl, passes it to the module method, and returns
 * the result only if it is non-null. The static proxy method calls the module directly with an
 * Impl the caller already holds, under the same null check.
 */
package co.tallato.di.modules;

import co.tallato.data.voucher_redeem.local.VoucherRedeemLocalEntityStore;
import co.tallato.data.voucher_redeem.local.VoucherRedeemLocalEntityStoreImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies VoucherRedeemLocalEntityStore through
 * LocalEntityStoreModule.providesVoucherRedeemLocalEntityStore, handing it the
 * VoucherRedeemLocalEntityStoreImpl from its provider.
 */
public final class LocalEntityStoreModule_ProvidesVoucherRedeemLocalEntityStoreFactory implements Factory<VoucherRedeemLocalEntityStore> {
  private final LocalEntityStoreModule module;

  /**
   * This provider is asked again on every get(), so whether repeated calls share one Impl depends
   * on the provider, not on this class, which stores nothing.
   */
  private final Provider<VoucherRedeemLocalEntityStoreImpl> voucherRedeemLocalEntityStoreProvider;

  public LocalEntityStoreModule_ProvidesVoucherRedeemLocalEntityStoreFactory(LocalEntityStoreModule module, Provider<VoucherRedeemLocalEntityStoreImpl> voucherRedeemLocalEntityStoreProvider) {
    this.module = module;
    this.voucherRedeemLocalEntityStoreProvider = voucherRedeemLocalEntityStoreProvider;
  }

  @Override
  public VoucherRedeemLocalEntityStore get() {
    // If the module returns null, this throws NullPointerException with the message shown, so a
    // broken binding fails here and not later in a consumer.
    return Preconditions.checkNotNull(module.providesVoucherRedeemLocalEntityStore(voucherRedeemLocalEntityStoreProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LocalEntityStoreModule_ProvidesVoucherRedeemLocalEntityStoreFactory create(LocalEntityStoreModule module, Provider<VoucherRedeemLocalEntityStoreImpl> voucherRedeemLocalEntityStoreProvider) {
    return new LocalEntityStoreModule_ProvidesVoucherRedeemLocalEntityStoreFactory(module, voucherRedeemLocalEntityStoreProvider);
  }

  /**
   * This skips the provider entirely but keeps the non-null rule, so the result matches what get()
   * would return for the same Impl.
   */
  public static VoucherRedeemLocalEntityStore proxyProvidesVoucherRedeemLocalEntityStore(LocalEntityStoreModule instance, VoucherRedeemLocalEntityStoreImpl voucherRedeemLocalEntityStore) {
    return Preconditions.checkNotNull(instance.providesVoucherRedeemLocalEntityStore(voucherRedeemLocalEntityStore), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Hands out a VoucherRedeemRepository produced by the module's providesVoucherRedeemRepository
 * method from a VoucherRedeemRepositoryImpl. get obtains the implementation from the provider
 * stored at construction, then calls the module and returns the answer only after checkNotNull
 * accepts it. Nothing is cached, so each call repeats both steps. create mirrors the constructor,
 * and the static proxy method applies the module call and check to an implementation passed in.
 */
package co.tallato.di.modules;

import co.tallato.data.voucher_redeem.VoucherRedeemRepositoryImpl;
import co.tallato.domain.repository.VoucherRedeemRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies VoucherRedeemRepository through RepositoryModule.providesVoucherRedeemRepository,
 * handing it the VoucherRedeemRepositoryImpl from its provider.
 */
public final class RepositoryModule_ProvidesVoucherRedeemRepositoryFactory implements Factory<VoucherRedeemRepository> {
  private final RepositoryModule module;

  /**
   * Consulted only when get runs.
   */
  private final Provider<VoucherRedeemRepositoryImpl> voucherRedeemRepositoryProvider;

  public RepositoryModule_ProvidesVoucherRedeemRepositoryFactory(RepositoryModule module, Provider<VoucherRedeemRepositoryImpl> voucherRedeemRepositoryProvider) {
    this.module = module;
    this.voucherRedeemRepositoryProvider = voucherRedeemRepositoryProvider;
  }

  @Override
  public VoucherRedeemRepository get() {
    return Preconditions.checkNotNull(module.providesVoucherRedeemRepository(voucherRedeemRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepositoryModule_ProvidesVoucherRedeemRepositoryFactory create(RepositoryModule module, Provider<VoucherRedeemRepositoryImpl> voucherRedeemRepositoryProvider) {
    return new RepositoryModule_ProvidesVoucherRedeemRepositoryFactory(module, voucherRedeemRepositoryProvider);
  }

  public static VoucherRedeemRepository proxyProvidesVoucherRedeemRepository(RepositoryModule instance, VoucherRedeemRepositoryImpl voucherRedeemRepository) {
    // Same null rule as get: a null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providesVoucherRedeemRepository(voucherRedeemRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Produces a ResendReceiptRepository by handing the ResendReceiptRepositoryImpl from its provider
 * to RepositoryModule.providesResendReceiptRepository. The factory holds only these two
 * references, so all resolution happens inside get(). A null result from the module fails with a
 * NullPointerException rather than reaching the caller.
 */
package co.tallato.di.modules;

import co.tallato.data.resend_receipt.ResendReceiptRepositoryImpl;
import co.tallato.domain.repository.ResendReceiptRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesResendReceiptRepositoryFactory implements Factory<ResendReceiptRepository> {
  private final RepositoryModule module;

  /**
   * Provider read on every get() call for the concrete receipt repository passed to the module.
   */
  private final Provider<ResendReceiptRepositoryImpl> resendReceiptRepositoryProvider;

  public RepositoryModule_ProvidesResendReceiptRepositoryFactory(RepositoryModule module,
      Provider<ResendReceiptRepositoryImpl> resendReceiptRepositoryProvider) {
    this.module = module;
    this.resendReceiptRepositoryProvider = resendReceiptRepositoryProvider;
  }

  /**
   * The implementation is fetched first because the module method takes it as its argument. The
   * null check then guarantees a non-null return or an exception.
   */
  @Override
  public ResendReceiptRepository get() {
    return Preconditions.checkNotNull(module.providesResendReceiptRepository(resendReceiptRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Just constructs the factory, keeping its arguments for later use.
   */
  public static RepositoryModule_ProvidesResendReceiptRepositoryFactory create(
      RepositoryModule module,
      Provider<ResendReceiptRepositoryImpl> resendReceiptRepositoryProvider) {
    return new RepositoryModule_ProvidesResendReceiptRepositoryFactory(module, resendReceiptRepositoryProvider);
  }

  /**
   * Skips the provider and maps an implementation the caller supplies, with the identical null
   * check.
   */
  public static ResendReceiptRepository proxyProvidesResendReceiptRepository(RepositoryModule instance,
      ResendReceiptRepositoryImpl resendReceiptRepository) {
    return Preconditions.checkNotNull(instance.providesResendReceiptRepository(resendReceiptRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Exposes a ResendReceiptLocalEntityStoreImpl as ResendReceiptLocalEntityStore via
 * LocalEntityStoreModule.providesResendReceiptLocalEntityStore, rejecting a null result. get()
 * pulls the implementation from its provider first, then calls the module. The static proxy skips
 * the provider and uses an implementation it is given.
 */
package co.tallato.di.modules;

import co.tallato.data.resend_receipt.local.ResendReceiptLocalEntityStore;
import co.tallato.data.resend_receipt.local.ResendReceiptLocalEntityStoreImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocalEntityStoreModule_ProvidesResendReceiptLocalEntityStoreFactory
    implements Factory<ResendReceiptLocalEntityStore> {
  private final LocalEntityStoreModule module;

  /**
   * Queried on each get(). Whether it yields the same object each time depends on its own binding,
   * not on this class.
   */
  private final Provider<ResendReceiptLocalEntityStoreImpl> resendReceiptLocalEntityStoreProvider;

  public LocalEntityStoreModule_ProvidesResendReceiptLocalEntityStoreFactory(
      LocalEntityStoreModule module,
      Provider<ResendReceiptLocalEntityStoreImpl> resendReceiptLocalEntityStoreProvider) {
    this.module = module;
    this.resendReceiptLocalEntityStoreProvider = resendReceiptLocalEntityStoreProvider;
  }

  /**
   * A null from the module method throws a NullPointerException with the message below instead of
   * returning null to the caller.
   */
  @Override
  public ResendReceiptLocalEntityStore get() {
    return Preconditions.checkNotNull(
        module.providesResendReceiptLocalEntityStore(resendReceiptLocalEntityStoreProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LocalEntityStoreModule_ProvidesResendReceiptLocalEntityStoreFactory
      create(
          LocalEntityStoreModule module,
          Provider<ResendReceiptLocalEntityStoreImpl> resendReceiptLocalEntityStoreProvider) {
    return new LocalEntityStoreModule_ProvidesResendReceiptLocalEntityStoreFactory(
        module, resendReceiptLocalEntityStoreProvider);
  }

  /**
   * Proxies {@link LocalEntityStoreModule#providesResendReceiptLocalEntityStore(ResendReceiptLocalEntityStoreImpl)}.
   */
  public static ResendReceiptLocalEntityStore proxyProvidesResendReceiptLocalEntityStore(
      LocalEntityStoreModule instance,
      ResendReceiptLocalEntityStoreImpl resendReceiptLocalEntityStore) {
    // Same null rule as get(); the caller must supply both the module and the implementation.
    return Preconditions.checkNotNull(
        instance.providesResendReceiptLocalEntityStore(resendReceiptLocalEntityStore),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

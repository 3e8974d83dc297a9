/*
 * Exposes a ResendReceiptRemoteRemoteEntityStoreImpl as ResendReceiptRemoteEntityStore through
 * RemoteEntityStoreModule.providesResendReceiptRemoteEntityStore. get() pulls the implementation
 * from its provider, passes it to that module method and returns the result only when it is
 * non-null. The static proxy does the same for an implementation the caller already holds.
 */
package co.tallato.di.modules;

import co.tallato.data.resend_receipt.remote.ResendReceiptRemoteEntityStore;
import co.tallato.data.resend_receipt.remote.ResendReceiptRemoteRemoteEntityStoreImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RemoteEntityStoreModule_ProvidesResendReceiptRemoteEntityStoreFactory
    implements Factory<ResendReceiptRemoteEntityStore> {
  private final RemoteEntityStoreModule module;

  /**
   * Yields ResendReceiptRemoteRemoteEntityStoreImpl and is asked again on each get(), as nothing
   * here is cached.
   */
  private final Provider<ResendReceiptRemoteRemoteEntityStoreImpl> resendReceiptRemoteEntityStoreProvider;

  public RemoteEntityStoreModule_ProvidesResendReceiptRemoteEntityStoreFactory(
      RemoteEntityStoreModule module,
      Provider<ResendReceiptRemoteRemoteEntityStoreImpl> resendReceiptRemoteEntityStoreProvider) {
    this.module = module;
    this.resendReceiptRemoteEntityStoreProvider = resendReceiptRemoteEntityStoreProvider;
  }

  /**
   * A null from the module method throws a NullPointerException with the message below rather than
   * reaching the caller.
   */
  @Override
  public ResendReceiptRemoteEntityStore get() {
    return Preconditions.checkNotNull(
        module.providesResendReceiptRemoteEntityStore(resendReceiptRemoteEntityStoreProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only stores its arguments; no provider or module call happens until get().
   */
  public static RemoteEntityStoreModule_ProvidesResendReceiptRemoteEntityStoreFactory
      create(
          RemoteEntityStoreModule module,
          Provider<ResendReceiptRemoteRemoteEntityStoreImpl> resendReceiptRemoteEntityStoreProvider) {
    return new RemoteEntityStoreModule_ProvidesResendReceiptRemoteEntityStoreFactory(
        module, resendReceiptRemoteEntityStoreProvider);
  }

  /**
   * Proxies {@link RemoteEntityStoreModule#providesResendReceiptRemoteEntityStore(ResendReceiptRemoteRemoteEntityStoreImpl)}.
   */
  public static ResendReceiptRemoteEntityStore proxyProvidesResendReceiptRemoteEntityStore(
      RemoteEntityStoreModule instance,
      ResendReceiptRemoteRemoteEntityStoreImpl resendReceiptRemoteEntityStore) {
    // Needs no factory instance; the caller must supply both the module and the implementation.
    return Preconditions.checkNotNull(
        instance.providesResendReceiptRemoteEntityStore(resendReceiptRemoteEntityStore),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Exposes a TransferPassLocalEntityStoreImpl as TransferPassLocalEntityStore through
 * LocalEntityStoreModule.providesTransferPassLocalEntityStore, refusing a null result. get() takes
 * the implementation from the stored provider before calling the module. The static proxy uses an
 * implementation the caller supplies.
 */
package co.tallato.di.modules;

import co.tallato.data.ticket_storage.local.TransferPassLocalEntityStore;
import co.tallato.data.ticket_storage.local.TransferPassLocalEntityStoreImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocalEntityStoreModule_ProvidesTransferPassLocalEntityStoreFactory
    implements Factory<TransferPassLocalEntityStore> {
  private final LocalEntityStoreModule module;

  /**
   * Its type shows it yields TransferPassLocalEntityStoreImpl. That value is what get() passes to
   * the module method, and it is queried anew on each call.
   */
  private final Provider<TransferPassLocalEntityStoreImpl> authenticationLocalEntityStoreProvider;

  public LocalEntityStoreModule_ProvidesTransferPassLocalEntityStoreFactory(
      LocalEntityStoreModule module,
      Provider<TransferPassLocalEntityStoreImpl> authenticationLocalEntityStoreProvider) {
    this.module = module;
    this.authenticationLocalEntityStoreProvider = authenticationLocalEntityStoreProvider;
  }

  /**
   * A null from providesTransferPassLocalEntityStore throws a NullPointerException with the
   * message below; nothing is cached between calls.
   */
  @Override
  public TransferPassLocalEntityStore get() {
    return Preconditions.checkNotNull(
        module.providesTransferPassLocalEntityStore(authenticationLocalEntityStoreProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LocalEntityStoreModule_ProvidesTransferPassLocalEntityStoreFactory
      create(
          LocalEntityStoreModule module,
          Provider<TransferPassLocalEntityStoreImpl> authenticationLocalEntityStoreProvider) {
    return new LocalEntityStoreModule_ProvidesTransferPassLocalEntityStoreFactory(
        module, authenticationLocalEntityStoreProvider);
  }

  /**
   * Proxies {@link LocalEntityStoreModule#providesTransferPassLocalEntityStore(TransferPassLocalEntityStoreImpl)}.
   */
  public static TransferPassLocalEntityStore proxyProvidesTransferPassLocalEntityStore(
      LocalEntityStoreModule instance,
      TransferPassLocalEntityStoreImpl authenticationLocalEntityStore) {
    // Same null rule as get(), applied to a module and implementation supplied by the caller
    // rather than the stored provider.
    return Preconditions.checkNotNull(
        instance.providesTransferPassLocalEntityStore(authenticationLocalEntityStore),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

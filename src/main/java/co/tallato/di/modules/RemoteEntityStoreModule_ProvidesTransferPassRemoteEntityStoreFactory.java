/*
 * Supplies a TransferPassRemoteEntityStore by passing the TransferPassRemoteEntityStoreImpl from
 * its provider through RemoteEntityStoreModule.providesTransferPassRemoteEntityStore. Construction
 * stores only the module and the provider, and each get() call does the whole resolution. The
 * order is fixed: the implementation is obtained first, then the module method, then a null check
 * on what it returns.
 */
package co.tallato.di.modules;

import co.tallato.data.ticket_storage.remote.TransferPassRemoteEntityStore;
import co.tallato.data.ticket_storage.remote.TransferPassRemoteEntityStoreImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RemoteEntityStoreModule_ProvidesTransferPassRemoteEntityStoreFactory implements Factory<TransferPassRemoteEntityStore> {
  private final RemoteEntityStoreModule module;

  /**
   * Source of the implementation instance. Whether it yields a fresh or a shared object depends on
   * how that provider was built, not on this class.
   */
  private final Provider<TransferPassRemoteEntityStoreImpl> transferPassRemoteEntityStoreProvider;

  public RemoteEntityStoreModule_ProvidesTransferPassRemoteEntityStoreFactory(
      RemoteEntityStoreModule module,
      Provider<TransferPassRemoteEntityStoreImpl> transferPassRemoteEntityStoreProvider) {
    this.module = module;
    this.transferPassRemoteEntityStoreProvider = transferPassRemoteEntityStoreProvider;
  }

  /**
   * Each call repeats the provider lookup and the module call. A null result becomes a
   * NullPointerException with the given message, so callers never see null.
   */
  @Override
  public TransferPassRemoteEntityStore get() {
    return Preconditions.checkNotNull(
        module.providesTransferPassRemoteEntityStore(transferPassRemoteEntityStoreProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static construction helper that simply forwards to the constructor, doing no work up front.
   */
  public static RemoteEntityStoreModule_ProvidesTransferPassRemoteEntityStoreFactory create(
      RemoteEntityStoreModule module,
      Provider<TransferPassRemoteEntityStoreImpl> transferPassRemoteEntityStoreProvider) {
    return new RemoteEntityStoreModule_ProvidesTransferPassRemoteEntityStoreFactory(module, transferPassRemoteEntityStoreProvider);
  }

  /**
   * Same mapping as get(), applied to a caller-supplied implementation without any Provider.
   */
  public static TransferPassRemoteEntityStore proxyProvidesTransferPassRemoteEntityStore(
      RemoteEntityStoreModule instance,
      TransferPassRemoteEntityStoreImpl transferPassRemoteEntityStore) {
    return Preconditions.checkNotNull(instance.providesTransferPassRemoteEntityStore(transferPassRemoteEntityStore), "Cannot return null from a non-@Nullable @Provides method");
  }
}

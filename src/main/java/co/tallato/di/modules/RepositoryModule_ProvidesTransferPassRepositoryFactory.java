/*
 * Provides a TransferPassRepository by passing the TransferPassRepositoryImpl from its provider to
 * RepositoryModule.providesTransferPassRepository. The factory only remembers the module and the
 * provider, and each get() call fetches the implementation, maps it through the module and checks
 * the result. A null from the module becomes a NullPointerException.
 */
package co.tallato.di.modules;

import co.tallato.data.ticket_storage.TransferPassRepositoryImpl;
import co.tallato.domain.repository.TransferPassRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesTransferPassRepositoryFactory implements Factory<TransferPassRepository> {
  private final RepositoryModule module;

  /**
   * Supplies the concrete repository on every get() call. Sharing of instances depends on this
   * provider, not on the factory.
   */
  private final Provider<TransferPassRepositoryImpl> transferPassRepositoryProvider;

  public RepositoryModule_ProvidesTransferPassRepositoryFactory(RepositoryModule module,
      Provider<TransferPassRepositoryImpl> transferPassRepositoryProvider) {
    this.module = module;
    this.transferPassRepositoryProvider = transferPassRepositoryProvider;
  }

  /**
   * Performs a full resolution on each call. A null from the module throws with the message shown.
   */
  @Override
  public TransferPassRepository get() {
    return Preconditions.checkNotNull(module.providesTransferPassRepository(transferPassRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only instantiates the factory, leaving resolution to get().
   */
  public static RepositoryModule_ProvidesTransferPassRepositoryFactory create(
      RepositoryModule module,
      Provider<TransferPassRepositoryImpl> transferPassRepositoryProvider) {
    return new RepositoryModule_ProvidesTransferPassRepositoryFactory(module, transferPassRepositoryProvider);
  }

  /**
   * Calls the module with an implementation the caller already holds, keeping the non-null check
   * but skipping the provider.
   */
  public static TransferPassRepository proxyProvidesTransferPassRepository(RepositoryModule instance,
      TransferPassRepositoryImpl transferPassRepository) {
    return Preconditions.checkNotNull(instance.providesTransferPassRepository(transferPassRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}

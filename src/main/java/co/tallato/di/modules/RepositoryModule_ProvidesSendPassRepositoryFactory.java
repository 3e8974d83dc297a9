/*
 * Supplies a SendPassRepository by sending the SendPassRepositoryImpl from its provider through
 * RepositoryModule.providesSendPassRepository. Construction stores the module and the provider,
 * and get() resolves them in order each time it is called. A null result raises a
 * NullPointerException with a fixed message.
 */
package co.tallato.di.modules;

import co.tallato.data.send_ticket.SendPassRepositoryImpl;
import co.tallato.domain.repository.SendPassRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesSendPassRepositoryFactory implements Factory<SendPassRepository> {
  private final RepositoryModule module;

  /**
   * Source of the implementation argument. This class neither caches nor reuses what it returns.
   */
  private final Provider<SendPassRepositoryImpl> sendPassRepositoryProvider;

  public RepositoryModule_ProvidesSendPassRepositoryFactory(RepositoryModule module,
      Provider<SendPassRepositoryImpl> sendPassRepositoryProvider) {
    this.module = module;
    this.sendPassRepositoryProvider = sendPassRepositoryProvider;
  }

  /**
   * Provider first, then the module method, then the null check. A null from the module never
   * escapes as a return value.
   */
  @Override
  public SendPassRepository get() {
    return Preconditions.checkNotNull(module.providesSendPassRepository(sendPassRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static helper that forwards to the constructor and resolves nothing.
   */
  public static RepositoryModule_ProvidesSendPassRepositoryFactory create(RepositoryModule module,
      Provider<SendPassRepositoryImpl> sendPassRepositoryProvider) {
    return new RepositoryModule_ProvidesSendPassRepositoryFactory(module, sendPassRepositoryProvider);
  }

  /**
   * Applies the module mapping to a given implementation without any provider, under the same null
   * check.
   */
  public static SendPassRepository proxyProvidesSendPassRepository(RepositoryModule instance,
      SendPassRepositoryImpl sendPassRepository) {
    return Preconditions.checkNotNull(instance.providesSendPassRepository(sendPassRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}

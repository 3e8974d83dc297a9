/*
 * Exposes a SendPassLocalEntityStoreImpl as SendPassLocalEntityStore through
 * LocalEntityStoreModule.providesSendPassLocalEntityStore. Each get() fetches the implementation,
 * passes it through the module method and returns the result only if it is non-null. The static
 * proxy applies the same check to an implementation the caller supplies.
 */
package co.tallato.di.modules;

import co.tallato.data.send_ticket.local.SendPassLocalEntityStore;
import co.tallato.data.send_ticket.local.SendPassLocalEntityStoreImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocalEntityStoreModule_ProvidesSendPassLocalEntityStoreFactory
    implements Factory<SendPassLocalEntityStore> {
  private final LocalEntityStoreModule module;

  private final Provider<SendPassLocalEntityStoreImpl> sendPassLocalEntityStoreProvider;

  public LocalEntityStoreModule_ProvidesSendPassLocalEntityStoreFactory(
      LocalEntityStoreModule module,
      Provider<SendPassLocalEntityStoreImpl> sendPassLocalEntityStoreProvider) {
    this.module = module;
    this.sendPassLocalEntityStoreProvider = sendPassLocalEntityStoreProvider;
  }

  /**
   * Nothing is memoised, so two get() calls run the provider and the module method twice each. A
   * null result throws a NullPointerException with the message below.
   */
  @Override
  public SendPassLocalEntityStore get() {
    return Preconditions.checkNotNull(
        module.providesSendPassLocalEntityStore(sendPassLocalEntityStoreProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only stores its arguments; no provider or module call happens until get().
   */
  public static LocalEntityStoreModule_ProvidesSendPassLocalEntityStoreFactory
      create(
          LocalEntityStoreModule module,
          Provider<SendPassLocalEntityStoreImpl> sendPassLocalEntityStoreProvider) {
    return new LocalEntityStoreModule_ProvidesSendPassLocalEntityStoreFactory(
        module, sendPassLocalEntityStoreProvider);
  }

  /**
   * Proxies {@link LocalEntityStoreModule#providesSendPassLocalEntityStore(SendPassLocalEntityStoreImpl)}.
   */
  public static SendPassLocalEntityStore proxyProvidesSendPassLocalEntityStore(
      LocalEntityStoreModule instance, SendPassLocalEntityStoreImpl sendPassLocalEntityStore) {
    // Bypasses the provider field entirely, so it works without a factory instance.
    return Preconditions.checkNotNull(
        instance.providesSendPassLocalEntityStore(sendPassLocalEntityStore),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

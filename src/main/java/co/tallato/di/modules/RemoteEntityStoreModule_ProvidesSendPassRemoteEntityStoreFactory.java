/*
 * Supplies a SendPassRemoteEntityStore by taking a SendPassRemoteEntityStoreImpl from a provider
 * and handing it to RemoteEntityStoreModule.providesSendPassRemoteEntityStore. The factory keeps
 * the module and the provider, and get() resolves the implementation before the module maps it to
 * the interface type. A null result is rejected rather than returned.
 */
package co.tallato.di.modules;

import co.tallato.data.send_ticket.remote.SendPassRemoteEntityStore;
import co.tallato.data.send_ticket.remote.SendPassRemoteEntityStoreImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RemoteEntityStoreModule_ProvidesSendPassRemoteEntityStoreFactory implements Factory<SendPassRemoteEntityStore> {
  /**
   * Module whose providesSendPassRemoteEntityStore method decides which object callers finally
   * receive.
   */
  private final RemoteEntityStoreModule module;

  private final Provider<SendPassRemoteEntityStoreImpl> sendPassRemoteEntityStoreProvider;

  public RemoteEntityStoreModule_ProvidesSendPassRemoteEntityStoreFactory(
      RemoteEntityStoreModule module,
      Provider<SendPassRemoteEntityStoreImpl> sendPassRemoteEntityStoreProvider) {
    this.module = module;
    this.sendPassRemoteEntityStoreProvider = sendPassRemoteEntityStoreProvider;
  }

  /**
   * Nothing is cached here, so each call asks the provider again and calls the module again. A
   * null from the module throws a NullPointerException carrying the message below.
   */
  @Override
  public SendPassRemoteEntityStore get() {
    return Preconditions.checkNotNull(
        module.providesSendPassRemoteEntityStore(sendPassRemoteEntityStoreProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only stores its arguments, so nothing is resolved until get() is called.
   */
  public static RemoteEntityStoreModule_ProvidesSendPassRemoteEntityStoreFactory create(
      RemoteEntityStoreModule module,
      Provider<SendPassRemoteEntityStoreImpl> sendPassRemoteEntityStoreProvider) {
    return new RemoteEntityStoreModule_ProvidesSendPassRemoteEntityStoreFactory(module, sendPassRemoteEntityStoreProvider);
  }

  /**
   * Calls the module directly with an implementation the caller already holds, skipping the
   * provider but keeping the same non-null check.
   */
  public static SendPassRemoteEntityStore proxyProvidesSendPassRemoteEntityStore(
      RemoteEntityStoreModule instance, SendPassRemoteEntityStoreImpl sendPassRemoteEntityStore) {
    return Preconditions.checkNotNull(instance.providesSendPassRemoteEntityStore(sendPassRemoteEntityStore), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Dagger factory that builds an IdentifiersLocalEntityStoreImpl from a DAO and an application
 * context. Both are fetched from providers when get() runs rather than when the factory is
 * created.
 */
package co.tallato.sdk.data.identifiers.local;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IdentifiersLocalEntityStoreImpl_Factory implements Factory<IdentifiersLocalEntityStoreImpl> {
  private final Provider<IdentifiersDaoImpl> daoProvider;

  private final Provider<Context> appContextProvider;

  public IdentifiersLocalEntityStoreImpl_Factory(Provider<IdentifiersDaoImpl> daoProvider,
      Provider<Context> appContextProvider) {
    this.daoProvider = daoProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public IdentifiersLocalEntityStoreImpl get() {
    // Each call makes a new store. In the component the DAO and context providers are both
    // DoubleCheck-cached, so any store built here shares one DAO.
    return new IdentifiersLocalEntityStoreImpl(daoProvider.get(), appContextProvider.get());
  }

  public static IdentifiersLocalEntityStoreImpl_Factory create(
      Provider<IdentifiersDaoImpl> daoProvider, Provider<Context> appContextProvider) {
    return new IdentifiersLocalEntityStoreImpl_Factory(daoProvider, appContextProvider);
  }
}

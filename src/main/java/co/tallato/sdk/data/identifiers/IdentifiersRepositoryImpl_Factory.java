/*
 * Dagger factory that creates an IdentifiersRepositoryImpl from a local entity store provider. It
 * keeps no instance, so every get() builds a new repository.
 */
package co.tallato.sdk.data.identifiers;

import co.tallato.sdk.data.identifiers.local.IdentifiersLocalEntityStoreImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IdentifiersRepositoryImpl_Factory implements Factory<IdentifiersRepositoryImpl> {
  private final Provider<IdentifiersLocalEntityStoreImpl> localEntityStoreProvider;

  public IdentifiersRepositoryImpl_Factory(
      Provider<IdentifiersLocalEntityStoreImpl> localEntityStoreProvider) {
    this.localEntityStoreProvider = localEntityStoreProvider;
  }

  @Override
  public IdentifiersRepositoryImpl get() {
    // The store is requested from the provider on each call, so whether stores are shared depends
    // on the provider passed in. DaggerSdkComponent passes a DoubleCheck-wrapped one.
    return new IdentifiersRepositoryImpl(localEntityStoreProvider.get());
  }

  public static IdentifiersRepositoryImpl_Factory create(
      Provider<IdentifiersLocalEntityStoreImpl> localEntityStoreProvider) {
    return new IdentifiersRepositoryImpl_Factory(localEntityStoreProvider);
  }
}

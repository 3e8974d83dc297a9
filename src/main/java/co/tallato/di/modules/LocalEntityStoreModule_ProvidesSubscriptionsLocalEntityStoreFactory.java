/*
 * Produces SubscriptionsLocalEntityStore values by drawing a SubscriptionsLocalEntityStoreImpl
 * from its provider and handing it to
 * LocalEntityStoreModule.providesSubscriptionsLocalEntityStore. A null return raises a
 * NullPointerException. The static proxy applies that same module method to an impl passed in by
 * the caller.
 */
package co.tallato.di.modules;

import co.tallato.data.subscriptions.local.SubscriptionsLocalEntityStore;
import co.tallato.data.subscriptions.local.SubscriptionsLocalEntityStoreImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies SubscriptionsLocalEntityStore through
 * LocalEntityStoreModule.providesSubscriptionsLocalEntityStore, handing it the
 * SubscriptionsLocalEntityStoreImpl from its provider.
 */
public final class LocalEntityStoreModule_ProvidesSubscriptionsLocalEntityStoreFactory implements Factory<SubscriptionsLocalEntityStore> {
  /**
   * Module instance whose providesSubscriptionsLocalEntityStore method builds each result.
   */
  private final LocalEntityStoreModule module;

  /**
   * Asked for an impl once per get. Whether repeated calls share an instance depends on this
   * provider and the module, not on this class.
   */
  private final Provider<SubscriptionsLocalEntityStoreImpl> subscriptionsLocalEntityStoreProvider;

  public LocalEntityStoreModule_ProvidesSubscriptionsLocalEntityStoreFactory(LocalEntityStoreModule module, Provider<SubscriptionsLocalEntityStoreImpl> subscriptionsLocalEntityStoreProvider) {
    this.module = module;
    this.subscriptionsLocalEntityStoreProvider = subscriptionsLocalEntityStoreProvider;
  }

  /**
   * The impl is obtained first and then passed on. If the module answers null, checkNotNull throws
   * with the message shown instead of returning it.
   */
  @Override
  public SubscriptionsLocalEntityStore get() {
    return Preconditions.checkNotNull(module.providesSubscriptionsLocalEntityStore(subscriptionsLocalEntityStoreProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static alias for the constructor. A null module or provider is accepted here and fails later,
   * at get.
   */
  public static LocalEntityStoreModule_ProvidesSubscriptionsLocalEntityStoreFactory create(LocalEntityStoreModule module, Provider<SubscriptionsLocalEntityStoreImpl> subscriptionsLocalEntityStoreProvider) {
    return new LocalEntityStoreModule_ProvidesSubscriptionsLocalEntityStoreFactory(module, subscriptionsLocalEntityStoreProvider);
  }

  /**
   * Works from an impl the caller supplies rather than a provider, with the same non-null
   * requirement as get.
   */
  public static SubscriptionsLocalEntityStore proxyProvidesSubscriptionsLocalEntityStore(LocalEntityStoreModule instance, SubscriptionsLocalEntityStoreImpl subscriptionsLocalEntityStore) {
    return Preconditions.checkNotNull(instance.providesSubscriptionsLocalEntityStore(subscriptionsLocalEntityStore), "Cannot return null from a non-@Nullable @Provides method");
  }
}

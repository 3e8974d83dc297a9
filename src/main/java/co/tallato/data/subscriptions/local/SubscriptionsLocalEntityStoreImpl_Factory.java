/*
 * A Dagger factory for the empty local store: create hands out the shared factory, while get and
 * the static builder each make a fresh store.
 */
package co.tallato.data.subscriptions.local;

import dagger.internal.Factory;

/**
 * SubscriptionsLocalEntityStoreImpl takes no arguments, so one factory instance serves every caller.
 */
public final class SubscriptionsLocalEntityStoreImpl_Factory implements Factory<SubscriptionsLocalEntityStoreImpl> {
  private static final SubscriptionsLocalEntityStoreImpl_Factory INSTANCE = new SubscriptionsLocalEntityStoreImpl_Factory();

  @Override
  public SubscriptionsLocalEntityStoreImpl get() {
    // Each call makes a new store; nothing here caches or scopes it.
    return new SubscriptionsLocalEntityStoreImpl();
  }

  public static SubscriptionsLocalEntityStoreImpl_Factory create() {
    return INSTANCE;
  }

  /**
   * Builds a store without going through the factory instance.
   */
  public static SubscriptionsLocalEntityStoreImpl newSubscriptionsLocalEntityStoreImpl() {
    return new SubscriptionsLocalEntityStoreImpl();
  }
}

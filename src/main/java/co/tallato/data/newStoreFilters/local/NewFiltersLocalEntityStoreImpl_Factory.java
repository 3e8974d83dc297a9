/*
 * Creates the argument-free NewFiltersLocalEntityStoreImpl for Dagger.
 */
package co.tallato.data.newStoreFilters.local;

import dagger.internal.Factory;

/**
 * NewFiltersLocalEntityStoreImpl takes no arguments, so one factory instance serves every caller.
 */
public final class NewFiltersLocalEntityStoreImpl_Factory implements Factory<NewFiltersLocalEntityStoreImpl> {
  private static final NewFiltersLocalEntityStoreImpl_Factory INSTANCE = new NewFiltersLocalEntityStoreImpl_Factory();

  @Override
  public NewFiltersLocalEntityStoreImpl get() {
    // Only the factory is shared through INSTANCE; each get() returns a new store, which has no
    // state.
    return new NewFiltersLocalEntityStoreImpl();
  }

  public static NewFiltersLocalEntityStoreImpl_Factory create() {
    return INSTANCE;
  }

  /**
   * Builds the store without going through the factory.
   */
  public static NewFiltersLocalEntityStoreImpl newNewFiltersLocalEntityStoreImpl() {
    return new NewFiltersLocalEntityStoreImpl();
  }
}

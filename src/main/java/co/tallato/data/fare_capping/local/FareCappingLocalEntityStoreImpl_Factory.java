/*
 * Creates the argument-free FareCappingLocalEntityStoreImpl for Dagger.
 */
package co.tallato.data.fare_capping.local;

import dagger.internal.Factory;

/**
 * FareCappingLocalEntityStoreImpl takes no arguments, so one factory instance serves every caller.
 */
public final class FareCappingLocalEntityStoreImpl_Factory implements Factory<FareCappingLocalEntityStoreImpl> {
  private static final FareCappingLocalEntityStoreImpl_Factory INSTANCE = new FareCappingLocalEntityStoreImpl_Factory();

  @Override
  public FareCappingLocalEntityStoreImpl get() {
    // Only the factory is shared through INSTANCE; each get() still returns a new, empty store.
    return new FareCappingLocalEntityStoreImpl();
  }

  public static FareCappingLocalEntityStoreImpl_Factory create() {
    return INSTANCE;
  }

  /**
   * Gives the same result as get(), without going through the factory.
   */
  public static FareCappingLocalEntityStoreImpl newFareCappingLocalEntityStoreImpl() {
    return new FareCappingLocalEntityStoreImpl();
  }
}

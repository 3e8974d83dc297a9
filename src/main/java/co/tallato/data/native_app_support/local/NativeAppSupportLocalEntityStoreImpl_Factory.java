/*
 * Creates the argument-free NativeAppSupportLocalEntityStoreImpl for Dagger.
 */
package co.tallato.data.native_app_support.local;

import dagger.internal.Factory;

/**
 * NativeAppSupportLocalEntityStoreImpl takes no arguments, so one factory instance serves every caller.
 */
public final class NativeAppSupportLocalEntityStoreImpl_Factory implements Factory<NativeAppSupportLocalEntityStoreImpl> {
  private static final NativeAppSupportLocalEntityStoreImpl_Factory INSTANCE = new NativeAppSupportLocalEntityStoreImpl_Factory();

  @Override
  public NativeAppSupportLocalEntityStoreImpl get() {
    // INSTANCE shares only the factory; every get() makes a new store, and the store has no state
    // to share.
    return new NativeAppSupportLocalEntityStoreImpl();
  }

  public static NativeAppSupportLocalEntityStoreImpl_Factory create() {
    return INSTANCE;
  }

  /**
   * Gives the same result as get(), for callers that skip the factory.
   */
  public static NativeAppSupportLocalEntityStoreImpl newNativeAppSupportLocalEntityStoreImpl() {
    return new NativeAppSupportLocalEntityStoreImpl();
  }
}

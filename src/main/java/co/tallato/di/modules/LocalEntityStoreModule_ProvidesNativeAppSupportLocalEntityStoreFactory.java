/*
 * Exposes a NativeAppSupportLocalEntityStoreImpl as NativeAppSupportLocalEntityStore through
 * LocalEntityStoreModule.providesNativeAppSupportLocalEntityStore. get() fetches the
 * implementation from its provider and hands it to that module method. The static proxy takes an
 * implementation and a module directly. Both reject a null return.
 */
package co.tallato.di.modules;

import co.tallato.data.native_app_support.local.NativeAppSupportLocalEntityStore;
import co.tallato.data.native_app_support.local.NativeAppSupportLocalEntityStoreImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocalEntityStoreModule_ProvidesNativeAppSupportLocalEntityStoreFactory
    implements Factory<NativeAppSupportLocalEntityStore> {
  private final LocalEntityStoreModule module;

  /**
   * Source of the implementation passed to the module; it is asked again on every get(), since
   * nothing here is cached.
   */
  private final Provider<NativeAppSupportLocalEntityStoreImpl>
      nativeAppSupportLocalEntityStoreProvider;

  public LocalEntityStoreModule_ProvidesNativeAppSupportLocalEntityStoreFactory(
      LocalEntityStoreModule module,
      Provider<NativeAppSupportLocalEntityStoreImpl> nativeAppSupportLocalEntityStoreProvider) {
    this.module = module;
    this.nativeAppSupportLocalEntityStoreProvider = nativeAppSupportLocalEntityStoreProvider;
  }

  /**
   * A null from the module method makes checkNotNull throw a NullPointerException with the message
   * below, so callers of get() never see null.
   */
  @Override
  public NativeAppSupportLocalEntityStore
      get() {
    return Preconditions.checkNotNull(
        module.providesNativeAppSupportLocalEntityStore(
            nativeAppSupportLocalEntityStoreProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only stores its arguments; neither the module nor the provider is invoked until get() is
   * called.
   */
  public static LocalEntityStoreModule_ProvidesNativeAppSupportLocalEntityStoreFactory
      create(
          LocalEntityStoreModule module,
          Provider<NativeAppSupportLocalEntityStoreImpl> nativeAppSupportLocalEntityStoreProvider) {
    return new LocalEntityStoreModule_ProvidesNativeAppSupportLocalEntityStoreFactory(
        module, nativeAppSupportLocalEntityStoreProvider);
  }

  /**
   * Proxies {@link LocalEntityStoreModule#providesNativeAppSupportLocalEntityStore(NativeAppSupportLocalEntityStoreImpl)}.
   */
  public static NativeAppSupportLocalEntityStore proxyProvidesNativeAppSupportLocalEntityStore(
      LocalEntityStoreModule instance,
      NativeAppSupportLocalEntityStoreImpl nativeAppSupportLocalEntityStore) {
    return Preconditions.checkNotNull(
        instance.providesNativeAppSupportLocalEntityStore(nativeAppSupportLocalEntityStore),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Exposes a NativeAppSupportRemoteEntityStoreImpl as NativeAppSupportRemoteEntityStore by passing
 * it through RemoteEntityStoreModule.providesNativeAppSupportLocalEntityStore, whose return type
 * here is the remote store interface. get() takes the implementation from its provider first,
 * while the static proxy uses one the caller supplies. Both reject a null result.
 */
package co.tallato.di.modules;

import co.tallato.data.native_app_support.remote.NativeAppSupportRemoteEntityStore;
import co.tallato.data.native_app_support.remote.NativeAppSupportRemoteEntityStoreImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RemoteEntityStoreModule_ProvidesNativeAppSupportLocalEntityStoreFactory
    implements Factory<NativeAppSupportRemoteEntityStore> {
  private final RemoteEntityStoreModule module;

  /**
   * Queried on every get() call; this class keeps none of the values it returns.
   */
  private final Provider<NativeAppSupportRemoteEntityStoreImpl>
      nativeAppSupportRemoteEntityStoreProvider;

  public RemoteEntityStoreModule_ProvidesNativeAppSupportLocalEntityStoreFactory(
      RemoteEntityStoreModule module,
      Provider<NativeAppSupportRemoteEntityStoreImpl> nativeAppSupportRemoteEntityStoreProvider) {
    this.module = module;
    this.nativeAppSupportRemoteEntityStoreProvider = nativeAppSupportRemoteEntityStoreProvider;
  }

  /**
   * Each call goes provider, then module method, then null check. A null store throws a
   * NullPointerException with the message below instead of being returned.
   */
  @Override
  public NativeAppSupportRemoteEntityStore
      get() {
    return Preconditions.checkNotNull(
        module.providesNativeAppSupportLocalEntityStore(
            nativeAppSupportRemoteEntityStoreProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Stores its arguments without calling them; work starts at get().
   */
  public static RemoteEntityStoreModule_ProvidesNativeAppSupportLocalEntityStoreFactory
      create(
          RemoteEntityStoreModule module,
          Provider<NativeAppSupportRemoteEntityStoreImpl> nativeAppSupportRemoteEntityStoreProvider) {
    return new RemoteEntityStoreModule_ProvidesNativeAppSupportLocalEntityStoreFactory(
        module, nativeAppSupportRemoteEntityStoreProvider);
  }

  /**
   * Proxies {@link RemoteEntityStoreModule#providesNativeAppSupportLocalEntityStore(NativeAppSupportRemoteEntityStoreImpl)}.
   */
  public static NativeAppSupportRemoteEntityStore
      proxyProvidesNativeAppSupportLocalEntityStore(
          RemoteEntityStoreModule instance,
          NativeAppSupportRemoteEntityStoreImpl nativeAppSupportRemoteEntityStore) {
    // Same null rule as get(), with the module and implementation supplied by the caller.
    return Preconditions.checkNotNull(
        instance.providesNativeAppSupportLocalEntityStore(nativeAppSupportRemoteEntityStore),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

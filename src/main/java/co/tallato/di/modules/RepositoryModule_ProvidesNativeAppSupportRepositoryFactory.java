/*
 * Supplies a NativeAppSupportRepository by passing the NativeAppSupportRepositoryImpl from a
 * provider to RepositoryModule.providesNativeAppSupportRepository. Both the module and the
 * provider are fixed at construction, and get() does its work on demand. Control runs from the
 * provider to the module method and then to a null check before anything is returned.
 */
package co.tallato.di.modules;

import co.tallato.data.native_app_support.NativeAppSupportRepositoryImpl;
import co.tallato.domain.repository.NativeAppSupportRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesNativeAppSupportRepositoryFactory implements Factory<NativeAppSupportRepository> {
  private final RepositoryModule module;

  /**
   * Yields the implementation handed to the module. Any reuse of instances across calls is decided
   * by this provider, not by the factory.
   */
  private final Provider<NativeAppSupportRepositoryImpl> nativeAppSupportRepositoryProvider;

  public RepositoryModule_ProvidesNativeAppSupportRepositoryFactory(RepositoryModule module,
      Provider<NativeAppSupportRepositoryImpl> nativeAppSupportRepositoryProvider) {
    this.module = module;
    this.nativeAppSupportRepositoryProvider = nativeAppSupportRepositoryProvider;
  }

  /**
   * Each call resolves again from scratch, with no caching in this class. A null from the module
   * throws a NullPointerException carrying the message shown.
   */
  @Override
  public NativeAppSupportRepository get() {
    return Preconditions.checkNotNull(module.providesNativeAppSupportRepository(nativeAppSupportRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Builds the factory from its two dependencies without resolving either one.
   */
  public static RepositoryModule_ProvidesNativeAppSupportRepositoryFactory create(
      RepositoryModule module,
      Provider<NativeAppSupportRepositoryImpl> nativeAppSupportRepositoryProvider) {
    return new RepositoryModule_ProvidesNativeAppSupportRepositoryFactory(module, nativeAppSupportRepositoryProvider);
  }

  /**
   * Lets callers that already hold an implementation run the module mapping directly, under the
   * same null check.
   */
  public static NativeAppSupportRepository proxyProvidesNativeAppSupportRepository(RepositoryModule instance,
      NativeAppSupportRepositoryImpl nativeAppSupportRepository) {
    return Preconditions.checkNotNull(instance.providesNativeAppSupportRepository(nativeAppSupportRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}

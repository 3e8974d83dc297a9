/*
 * Hands out the CoroutineScope returned by UiModule.coroutineIoScope, refusing a null result.
 * proxyCoroutineIoScope does the same for a given module instance without a factory.
 */
package co.tallato.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineScope;

public final class UiModule_CoroutineIoScopeFactory implements Factory<CoroutineScope> {
  private final UiModule module;

  public UiModule_CoroutineIoScopeFactory(UiModule module) {
    this.module = module;
  }

  /**
   * Calls the module on every invocation, with no caching here. A null scope throws a
   * NullPointerException instead of being returned.
   */
  @Override
  public CoroutineScope get() {
    return Preconditions.checkNotNull(module.coroutineIoScope(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UiModule_CoroutineIoScopeFactory create(UiModule module) {
    return new UiModule_CoroutineIoScopeFactory(module);
  }

  public static CoroutineScope proxyCoroutineIoScope(UiModule instance) {
    return Preconditions.checkNotNull(instance.coroutineIoScope(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

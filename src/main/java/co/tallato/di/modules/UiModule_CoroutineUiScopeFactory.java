/*
 * Hands out the CoroutineScope returned by UiModule.coroutineUiScope, refusing a null result.
 * proxyCoroutineUiScope applies the same check to a given module instance without a factory.
 */
package co.tallato.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineScope;

public final class UiModule_CoroutineUiScopeFactory implements Factory<CoroutineScope> {
  private final UiModule module;

  public UiModule_CoroutineUiScopeFactory(UiModule module) {
    this.module = module;
  }

  /**
   * Asks the module anew on each call. A null scope raises a NullPointerException rather than
   * reaching the caller.
   */
  @Override
  public CoroutineScope get() {
    return Preconditions.checkNotNull(module.coroutineUiScope(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UiModule_CoroutineUiScopeFactory create(UiModule module) {
    return new UiModule_CoroutineUiScopeFactory(module);
  }

  public static CoroutineScope proxyCoroutineUiScope(UiModule instance) {
    return Preconditions.checkNotNull(instance.coroutineUiScope(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

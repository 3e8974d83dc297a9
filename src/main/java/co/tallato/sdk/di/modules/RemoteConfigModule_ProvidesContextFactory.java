/*
 * Exposes the module's stored context through Dagger's Factory interface. It works either per
 * instance through get or statically through the proxy, with the same null check on both paths.
 */
package co.tallato.sdk.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the SDK graph's context from the module, with no other dependencies.
 */
public final class RemoteConfigModule_ProvidesContextFactory implements Factory<Context> {
  private final RemoteConfigModule module;

  public RemoteConfigModule_ProvidesContextFactory(RemoteConfigModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    // Returns the application context the module captured at construction, so every call hands out
    // the same object.
    return Preconditions.checkNotNull(module.providesContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RemoteConfigModule_ProvidesContextFactory create(RemoteConfigModule module) {
    return new RemoteConfigModule_ProvidesContextFactory(module);
  }

  public static Context proxyProvidesContext(RemoteConfigModule instance) {
    return Preconditions.checkNotNull(instance.providesContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

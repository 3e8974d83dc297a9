/*
 * Adapts the module's database method to Dagger's Factory interface. Both the instance get and the
 * static proxy return the same module call, checked for null.
 */
package co.tallato.sdk.di.modules;

import co.tallato.sdk.remote_config.db.RemoteConfigDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the remote configuration database from the module, with no other dependencies.
 */
public final class RemoteConfigModule_ProvideRemoteConfigDbFactory implements Factory<RemoteConfigDatabase> {
  private final RemoteConfigModule module;

  public RemoteConfigModule_ProvideRemoteConfigDbFactory(RemoteConfigModule module) {
    this.module = module;
  }

  @Override
  public RemoteConfigDatabase get() {
    // The module returns RemoteConfigDatabase.getInstance(context), so this factory holds nothing
    // of its own. A null result throws NullPointerException with the message given here.
    return Preconditions.checkNotNull(module.provideRemoteConfigDb(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RemoteConfigModule_ProvideRemoteConfigDbFactory create(RemoteConfigModule module) {
    return new RemoteConfigModule_ProvideRemoteConfigDbFactory(module);
  }

  public static RemoteConfigDatabase proxyProvideRemoteConfigDb(RemoteConfigModule instance) {
    return Preconditions.checkNotNull(instance.provideRemoteConfigDb(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

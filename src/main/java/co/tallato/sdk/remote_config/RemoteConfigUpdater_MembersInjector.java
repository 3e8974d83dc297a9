/*
 * Fills a RemoteConfigUpdater's service and database fields for Dagger: injectMembers takes one
 * object from each provider and passes it to the matching static setter. Providers are kept
 * instead of values, so each injectMembers call asks them again; whether that gives a shared or a
 * new object depends on their bindings. The static setters take a value, not a provider, so a
 * caller can set one field with an object it already holds.
 */
package co.tallato.sdk.remote_config;

import co.tallato.sdk.remote_config.db.RemoteConfigDatabase;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Assigns the updater's lateinit fields directly; Kotlin exposes their backing fields.
 */
public final class RemoteConfigUpdater_MembersInjector implements MembersInjector<RemoteConfigUpdater> {
  private final Provider<RemoteConfigService> remoteConfigServiceProvider;

  private final Provider<RemoteConfigDatabase> remoteConfigDatabaseProvider;

  public RemoteConfigUpdater_MembersInjector(
      Provider<RemoteConfigService> remoteConfigServiceProvider,
      Provider<RemoteConfigDatabase> remoteConfigDatabaseProvider) {
    this.remoteConfigServiceProvider = remoteConfigServiceProvider;
    this.remoteConfigDatabaseProvider = remoteConfigDatabaseProvider;
  }

  public static MembersInjector<RemoteConfigUpdater> create(
      Provider<RemoteConfigService> remoteConfigServiceProvider,
      Provider<RemoteConfigDatabase> remoteConfigDatabaseProvider) {
    return new RemoteConfigUpdater_MembersInjector(remoteConfigServiceProvider, remoteConfigDatabaseProvider);
  }

  @Override
  public void injectMembers(RemoteConfigUpdater instance) {
    // The service is set before the database; the two assignments do not depend on each other, so
    // the order only decides which provider is asked first.
    injectRemoteConfigService(instance, remoteConfigServiceProvider.get());
    injectRemoteConfigDatabase(instance, remoteConfigDatabaseProvider.get());
  }

  public static void injectRemoteConfigService(RemoteConfigUpdater instance,
      RemoteConfigService remoteConfigService) {
    instance.remoteConfigService = remoteConfigService;
  }

  public static void injectRemoteConfigDatabase(RemoteConfigUpdater instance,
      RemoteConfigDatabase remoteConfigDatabase) {
    instance.remoteConfigDatabase = remoteConfigDatabase;
  }
}

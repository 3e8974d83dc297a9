/*
 * Provides SecurityQuestionRemoteEntityStore by calling
 * RemoteEntityStoreModule.providesSecurityRemoteEntityStore. Note that the module method's name
 * says Security while its types say SecurityQuestion. get takes a
 * SecurityQuestionRemoteEntityStoreImpl from the provider, gives it to that method and null-checks
 * the result. create and the static proxy reach the same call, the proxy without a provider.
 */
package co.tallato.di.modules;

import co.tallato.data.securityquestions.remote.SecurityQuestionRemoteEntityStore;
import co.tallato.data.securityquestions.remote.SecurityQuestionRemoteEntityStoreImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies SecurityQuestionRemoteEntityStore through
 * RemoteEntityStoreModule.providesSecurityRemoteEntityStore, handing it the
 * SecurityQuestionRemoteEntityStoreImpl from its provider.
 */
public final class RemoteEntityStoreModule_ProvidesSecurityRemoteEntityStoreFactory implements Factory<SecurityQuestionRemoteEntityStore> {
  private final RemoteEntityStoreModule module;

  private final Provider<SecurityQuestionRemoteEntityStoreImpl> securityQuestionRemoteEntityStoreProvider;

  public RemoteEntityStoreModule_ProvidesSecurityRemoteEntityStoreFactory(RemoteEntityStoreModule module, Provider<SecurityQuestionRemoteEntityStoreImpl> securityQuestionRemoteEntityStoreProvider) {
    this.module = module;
    this.securityQuestionRemoteEntityStoreProvider = securityQuestionRemoteEntityStoreProvider;
  }

  /**
   * Each call fetches from the provider and calls the module anew, with no caching. If the module
   * returns null, a NullPointerException with the message below is thrown instead.
   */
  @Override
  public SecurityQuestionRemoteEntityStore get() {
    return Preconditions.checkNotNull(module.providesSecurityRemoteEntityStore(securityQuestionRemoteEntityStoreProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RemoteEntityStoreModule_ProvidesSecurityRemoteEntityStoreFactory create(RemoteEntityStoreModule module, Provider<SecurityQuestionRemoteEntityStoreImpl> securityQuestionRemoteEntityStoreProvider) {
    return new RemoteEntityStoreModule_ProvidesSecurityRemoteEntityStoreFactory(module, securityQuestionRemoteEntityStoreProvider);
  }

  /**
   * The module method name must match providesSecurityRemoteEntityStore exactly, as in get, or
   * this will not compile.
   */
  public static SecurityQuestionRemoteEntityStore proxyProvidesSecurityRemoteEntityStore(RemoteEntityStoreModule instance, SecurityQuestionRemoteEntityStoreImpl securityQuestionRemoteEntityStore) {
    return Preconditions.checkNotNull(instance.providesSecurityRemoteEntityStore(securityQuestionRemoteEntityStore), "Cannot return null from a non-@Nullable @Provides method");
  }
}

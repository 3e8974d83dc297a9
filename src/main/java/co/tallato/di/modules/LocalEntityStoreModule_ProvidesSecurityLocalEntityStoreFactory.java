/*
 * Returns SecurityQuestionLocalEntityStore values by obtaining a
 * SecurityQuestionLocalEntityStoreImpl from its provider and passing it through
 * LocalEntityStoreModule.providesSecurityLocalEntityStore. A null outcome is converted into an
 * exception. The static proxy performs the same module step for an impl that the caller already
 * holds.
 */
package co.tallato.di.modules;

import co.tallato.data.securityquestions.local.SecurityQuestionLocalEntityStore;
import co.tallato.data.securityquestions.local.SecurityQuestionLocalEntityStoreImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies SecurityQuestionLocalEntityStore through
 * LocalEntityStoreModule.providesSecurityLocalEntityStore, handing it the
 * SecurityQuestionLocalEntityStoreImpl from its provider.
 */
public final class LocalEntityStoreModule_ProvidesSecurityLocalEntityStoreFactory implements Factory<SecurityQuestionLocalEntityStore> {
  /**
   * Holds the providesSecurityLocalEntityStore method that produces each store returned by get.
   */
  private final LocalEntityStoreModule module;

  /**
   * Called on every get, because this factory keeps no earlier result. Any sharing of one impl is
   * decided by this provider or the module.
   */
  private final Provider<SecurityQuestionLocalEntityStoreImpl> securityQuestionLocalEntityStoreProvider;

  public LocalEntityStoreModule_ProvidesSecurityLocalEntityStoreFactory(LocalEntityStoreModule module, Provider<SecurityQuestionLocalEntityStoreImpl> securityQuestionLocalEntityStoreProvider) {
    this.module = module;
    this.securityQuestionLocalEntityStoreProvider = securityQuestionLocalEntityStoreProvider;
  }

  /**
   * Fetches the impl before the module method runs. If the module hands back null,
   * Preconditions.checkNotNull throws a NullPointerException with the message below.
   */
  @Override
  public SecurityQuestionLocalEntityStore get() {
    return Preconditions.checkNotNull(module.providesSecurityLocalEntityStore(securityQuestionLocalEntityStoreProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor. Arguments are stored unchecked, so a null shows up only
   * once get is called.
   */
  public static LocalEntityStoreModule_ProvidesSecurityLocalEntityStoreFactory create(LocalEntityStoreModule module, Provider<SecurityQuestionLocalEntityStoreImpl> securityQuestionLocalEntityStoreProvider) {
    return new LocalEntityStoreModule_ProvidesSecurityLocalEntityStoreFactory(module, securityQuestionLocalEntityStoreProvider);
  }

  /**
   * Skips the provider, handing the given impl straight to the module, and rejects a null result
   * just as get does.
   */
  public static SecurityQuestionLocalEntityStore proxyProvidesSecurityLocalEntityStore(LocalEntityStoreModule instance, SecurityQuestionLocalEntityStoreImpl securityQuestionLocalEntityStore) {
    return Preconditions.checkNotNull(instance.providesSecurityLocalEntityStore(securityQuestionLocalEntityStore), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Fills the ConfHelper field declared on the abstract row holder. injectMembers reads the provider
 * once per holder and writes the field through the static setter. Subclass injectors can call that
 * setter to fill the inherited field.
 */
package co.tallato.use_tickets.passview;

import co.tallato.helpers.ConfHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseItemRowHolder_MembersInjector implements MembersInjector<BaseItemRowHolder> {
  private final Provider<ConfHelper> confHelperProvider;

  public BaseItemRowHolder_MembersInjector(Provider<ConfHelper> confHelperProvider) {
    this.confHelperProvider = confHelperProvider;
  }

  public static MembersInjector<BaseItemRowHolder> create(Provider<ConfHelper> confHelperProvider) {
    return new BaseItemRowHolder_MembersInjector(confHelperProvider);
  }

  @Override
  public void injectMembers(BaseItemRowHolder instance) {
    injectConfHelper(instance, confHelperProvider.get());
  }

  /**
   * The field is public, so this setter works from any package.
   */
  public static void injectConfHelper(BaseItemRowHolder instance, ConfHelper confHelper) {
    instance.confHelper = confHelper;
  }
}

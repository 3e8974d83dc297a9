/*
 * Fills the ConfHelper field of an EmailIntentBuilder for Dagger. injectMembers takes a ConfHelper
 * from the provider on each call and writes it straight into the package-private field, which is
 * why this class lives in the same package.
 */
package co.tallato.helpers;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EmailIntentBuilder_MembersInjector implements MembersInjector<EmailIntentBuilder> {
  private final Provider<ConfHelper> confHelperProvider;

  public EmailIntentBuilder_MembersInjector(Provider<ConfHelper> confHelperProvider) {
    this.confHelperProvider = confHelperProvider;
  }

  public static MembersInjector<EmailIntentBuilder> create(Provider<ConfHelper> confHelperProvider) {
    return new EmailIntentBuilder_MembersInjector(confHelperProvider);
  }

  @Override
  public void injectMembers(EmailIntentBuilder instance) {
    // Each injection asks the provider again, so whether builders share one ConfHelper depends on
    // how it is bound.
    injectConfHelper(instance, confHelperProvider.get());
  }

  public static void injectConfHelper(EmailIntentBuilder instance, ConfHelper confHelper) {
    instance.confHelper = confHelper;
  }
}

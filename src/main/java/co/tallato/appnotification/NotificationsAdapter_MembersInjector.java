/*
 * Sets NotificationsAdapter.confHelper on an adapter that already exists, taking a ConfHelper from
 * its provider on each injectMembers call. The static injectConfHelper does the assignment and can
 * also be called directly with a ready instance.
 */
package co.tallato.appnotification;

import co.tallato.helpers.ConfHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the configuration helper of an existing NotificationsAdapter.
 */
public final class NotificationsAdapter_MembersInjector implements MembersInjector<NotificationsAdapter> {
  private final Provider<ConfHelper> confHelperProvider;

  public NotificationsAdapter_MembersInjector(Provider<ConfHelper> confHelperProvider) {
    this.confHelperProvider = confHelperProvider;
  }

  public static MembersInjector<NotificationsAdapter> create(Provider<ConfHelper> confHelperProvider) {
    return new NotificationsAdapter_MembersInjector(confHelperProvider);
  }

  @Override
  public void injectMembers(NotificationsAdapter instance) {
    // get() is called once per injection, so whether adapters share one ConfHelper depends on the
    // provider.
    injectConfHelper(instance, confHelperProvider.get());
  }

  public static void injectConfHelper(NotificationsAdapter instance, ConfHelper confHelper) {
    instance.confHelper = confHelper;
  }
}

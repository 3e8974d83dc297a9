/*
 * Fills DatePickerFragment's confHelper field for Dagger. injectMembers takes a ConfHelper from
 * the provider on each call and writes it into the instance through the static injectConfHelper.
 * Code that already holds a ConfHelper can call injectConfHelper directly.
 */
package co.tallato.formly.adapterdelegates;

import co.tallato.helpers.ConfHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DatePickerFragment_MembersInjector implements MembersInjector<DatePickerFragment> {
  private final Provider<ConfHelper> confHelperProvider;

  public DatePickerFragment_MembersInjector(Provider<ConfHelper> confHelperProvider) {
    this.confHelperProvider = confHelperProvider;
  }

  public static MembersInjector<DatePickerFragment> create(Provider<ConfHelper> confHelperProvider) {
    return new DatePickerFragment_MembersInjector(confHelperProvider);
  }

  @Override
  public void injectMembers(DatePickerFragment instance) {
    injectConfHelper(instance, confHelperProvider.get());
  }

  public static void injectConfHelper(DatePickerFragment instance, ConfHelper confHelper) {
    instance.confHelper = confHelper;
  }
}

/*
 * Fills FormlyAdapter's two injected fields, confHelper and formlyDelegatesValidator, through
 * Dagger's MembersInjector contract. injectMembers takes one value from each provider per call and
 * assigns it with the static setters. The component can also call those setters directly. Both
 * fields must be visible to this package for the direct assignment to compile.
 */
package co.tallato.formly.adapter;

import co.tallato.formly.adapterdelegates.FormlyDelegatesValidator;
import co.tallato.helpers.ConfHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FormlyAdapter_MembersInjector implements MembersInjector<FormlyAdapter> {
  private final Provider<ConfHelper> confHelperProvider;

  private final Provider<FormlyDelegatesValidator> formlyDelegatesValidatorProvider;

  public FormlyAdapter_MembersInjector(Provider<ConfHelper> confHelperProvider,
      Provider<FormlyDelegatesValidator> formlyDelegatesValidatorProvider) {
    this.confHelperProvider = confHelperProvider;
    this.formlyDelegatesValidatorProvider = formlyDelegatesValidatorProvider;
  }

  public static MembersInjector<FormlyAdapter> create(Provider<ConfHelper> confHelperProvider,
      Provider<FormlyDelegatesValidator> formlyDelegatesValidatorProvider) {
    return new FormlyAdapter_MembersInjector(confHelperProvider, formlyDelegatesValidatorProvider);
  }

  @Override
  public void injectMembers(FormlyAdapter instance) {
    // Fields are set in a fixed order, confHelper first, each from its provider's get on this
    // call.
    injectConfHelper(instance, confHelperProvider.get());
    injectFormlyDelegatesValidator(instance, formlyDelegatesValidatorProvider.get());
  }

  /**
   * These setters are static, so a component can inject without creating an injector object.
   */
  public static void injectConfHelper(FormlyAdapter instance, ConfHelper confHelper) {
    instance.confHelper = confHelper;
  }

  public static void injectFormlyDelegatesValidator(FormlyAdapter instance,
      FormlyDelegatesValidator formlyDelegatesValidator) {
    instance.formlyDelegatesValidator = formlyDelegatesValidator;
  }
}

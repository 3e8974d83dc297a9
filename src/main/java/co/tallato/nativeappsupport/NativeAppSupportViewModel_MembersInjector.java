/*
 * Writes five dependency fields into a NativeAppSupportViewModel that already exists. The
 * application and the two coroutine scopes are delegated to BaseViewModel_MembersInjector, and the
 * config helper and use case are set by this class's static setters.
 * NativeAppSupportViewModel_Factory also calls those static setters right after it constructs a
 * view model, so both paths set the fields in the same order.
 */
package co.tallato.nativeappsupport;

import android.app.Application;

import co.tallato.base.BaseViewModel_MembersInjector;
import co.tallato.domain.interactor.native_app_support.NativeAppSupportUseCase;
import co.tallato.helpers.ConfHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class NativeAppSupportViewModel_MembersInjector implements MembersInjector<NativeAppSupportViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<CoroutineScope> ioScopeProvider;

  private final Provider<CoroutineScope> uiScopeProvider;

  private final Provider<ConfHelper> confHelperProvider;

  private final Provider<NativeAppSupportUseCase> nativeAppSupportUseCaseProvider;

  /**
   * Only stores the providers. No dependency is created until injectMembers runs.
   */
  public NativeAppSupportViewModel_MembersInjector(Provider<Application> applicationProvider,
      Provider<CoroutineScope> ioScopeProvider, Provider<CoroutineScope> uiScopeProvider,
      Provider<ConfHelper> confHelperProvider,
      Provider<NativeAppSupportUseCase> nativeAppSupportUseCaseProvider) {
    this.applicationProvider = applicationProvider;
    this.ioScopeProvider = ioScopeProvider;
    this.uiScopeProvider = uiScopeProvider;
    this.confHelperProvider = confHelperProvider;
    this.nativeAppSupportUseCaseProvider = nativeAppSupportUseCaseProvider;
  }

  public static MembersInjector<NativeAppSupportViewModel> create(
      Provider<Application> applicationProvider, Provider<CoroutineScope> ioScopeProvider,
      Provider<CoroutineScope> uiScopeProvider, Provider<ConfHelper> confHelperProvider,
      Provider<NativeAppSupportUseCase> nativeAppSupportUseCaseProvider) {
    return new NativeAppSupportViewModel_MembersInjector(applicationProvider, ioScopeProvider, uiScopeProvider, confHelperProvider, nativeAppSupportUseCaseProvider);
  }

  /**
   * Each provider is called once per injection, at call time. Injecting one instance twice
   * replaces all five fields with fresh provider results. Base-class fields come first, and this
   * view model's own fields are assigned last.
   */
  @Override
  public void injectMembers(NativeAppSupportViewModel instance) {
    BaseViewModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    BaseViewModel_MembersInjector.injectIoScope(instance, ioScopeProvider.get());
    BaseViewModel_MembersInjector.injectUiScope(instance, uiScopeProvider.get());
    injectConfHelper(instance, confHelperProvider.get());
    injectNativeAppSupportUseCase(instance, nativeAppSupportUseCaseProvider.get());
  }

  /**
   * Direct assignment with no null check. The factory uses this setter as well as injectMembers,
   * so a change here affects both creation paths.
   */
  public static void injectConfHelper(NativeAppSupportViewModel instance, ConfHelper confHelper) {
    instance.confHelper = confHelper;
  }

  /**
   * Same rule as the config helper setter: the value is stored unchecked, and the factory reaches
   * this method too.
   */
  public static void injectNativeAppSupportUseCase(NativeAppSupportViewModel instance,
      NativeAppSupportUseCase nativeAppSupportUseCase) {
    instance.nativeAppSupportUseCase = nativeAppSupportUseCase;
  }
}

/*
 * Builds a NativeAppSupportViewModel in two steps. It calls the no-argument constructor, then
 * writes five fields. The application and the IO and UI coroutine scopes go through the base view
 * model injector. The config helper and the use case go through
 * NativeAppSupportViewModel_MembersInjector.
 * NativeAppSupportViewModel_MembersInjector.injectMembers repeats the same five steps, so a
 * dependency added to the view model has to be wired in both places.
 */
package co.tallato.nativeappsupport;

import android.app.Application;

import co.tallato.base.BaseViewModel_MembersInjector;
import co.tallato.domain.interactor.native_app_support.NativeAppSupportUseCase;
import co.tallato.helpers.ConfHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * The five providers are stored but not called until get runs.
 */
public final class NativeAppSupportViewModel_Factory implements Factory<NativeAppSupportViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<CoroutineScope> ioScopeProvider;

  private final Provider<CoroutineScope> uiScopeProvider;

  private final Provider<ConfHelper> confHelperProvider;

  private final Provider<NativeAppSupportUseCase> nativeAppSupportUseCaseProvider;

  public NativeAppSupportViewModel_Factory(Provider<Application> applicationProvider,
      Provider<CoroutineScope> ioScopeProvider, Provider<CoroutineScope> uiScopeProvider,
      Provider<ConfHelper> confHelperProvider,
      Provider<NativeAppSupportUseCase> nativeAppSupportUseCaseProvider) {
    this.applicationProvider = applicationProvider;
    this.ioScopeProvider = ioScopeProvider;
    this.uiScopeProvider = uiScopeProvider;
    this.confHelperProvider = confHelperProvider;
    this.nativeAppSupportUseCaseProvider = nativeAppSupportUseCaseProvider;
  }

  /**
   * Each call constructs a new view model and asks each provider exactly once. Two calls therefore
   * give two distinct instances and ten provider calls. While the constructor runs, none of these
   * fields has been injected yet. Base fields are written before subclass fields.
   */
  @Override
  public NativeAppSupportViewModel get() {
    NativeAppSupportViewModel instance = newNativeAppSupportViewModel();
    BaseViewModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    BaseViewModel_MembersInjector.injectIoScope(instance, ioScopeProvider.get());
    BaseViewModel_MembersInjector.injectUiScope(instance, uiScopeProvider.get());
    NativeAppSupportViewModel_MembersInjector.injectConfHelper(instance, confHelperProvider.get());
    NativeAppSupportViewModel_MembersInjector.injectNativeAppSupportUseCase(instance, nativeAppSupportUseCaseProvider.get());
    return instance;
  }

  /**
   * Static equivalent of the constructor. It only stores the providers and resolves nothing.
   */
  public static NativeAppSupportViewModel_Factory create(
      Provider<Application> applicationProvider, Provider<CoroutineScope> ioScopeProvider,
      Provider<CoroutineScope> uiScopeProvider, Provider<ConfHelper> confHelperProvider,
      Provider<NativeAppSupportUseCase> nativeAppSupportUseCaseProvider) {
    return new NativeAppSupportViewModel_Factory(applicationProvider, ioScopeProvider, uiScopeProvider, confHelperProvider, nativeAppSupportUseCaseProvider);
  }

  /**
   * Construction without injection: the instance returned here has none of the five fields set
   * until the inject calls in get run.
   */
  public static NativeAppSupportViewModel newNativeAppSupportViewModel() {
    return new NativeAppSupportViewModel();
  }
}

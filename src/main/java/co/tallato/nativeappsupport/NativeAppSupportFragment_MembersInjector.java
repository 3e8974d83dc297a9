/*
 * Fills the dependency fields of a NativeAppSupportFragment that already exists. injectMembers
 * takes one value from each of three providers. It sets the two fields owned by the base fragment
 * through BaseMvvmFragment_MembersInjector, then sets the fragment's own view model field.
 */
package co.tallato.nativeappsupport;

import co.tallato.base.BaseMvvmFragment_MembersInjector;
import co.tallato.helpers.ConfHelper;
import co.tallato.helpers.RxUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Only the providers are held here. The values are fetched in injectMembers, so building this
 * injector creates none of the dependencies.
 */
public final class NativeAppSupportFragment_MembersInjector implements MembersInjector<NativeAppSupportFragment> {
  private final Provider<ConfHelper> confHelperProvider;

  private final Provider<RxUtils> rxUtilsProvider;

  private final Provider<NativeAppSupportViewModel> nativeAppSupportViewModelProvider;

  public NativeAppSupportFragment_MembersInjector(Provider<ConfHelper> confHelperProvider,
      Provider<RxUtils> rxUtilsProvider,
      Provider<NativeAppSupportViewModel> nativeAppSupportViewModelProvider) {
    this.confHelperProvider = confHelperProvider;
    this.rxUtilsProvider = rxUtilsProvider;
    this.nativeAppSupportViewModelProvider = nativeAppSupportViewModelProvider;
  }

  public static MembersInjector<NativeAppSupportFragment> create(
      Provider<ConfHelper> confHelperProvider, Provider<RxUtils> rxUtilsProvider,
      Provider<NativeAppSupportViewModel> nativeAppSupportViewModelProvider) {
    return new NativeAppSupportFragment_MembersInjector(confHelperProvider, rxUtilsProvider, nativeAppSupportViewModelProvider);
  }

  /**
   * Every call asks each provider again, so injecting the same fragment twice makes three more
   * provider calls and overwrites all three fields. The base fields are set before the subclass
   * field.
   */
  @Override
  public void injectMembers(NativeAppSupportFragment instance) {
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, confHelperProvider.get());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, rxUtilsProvider.get());
    injectNativeAppSupportViewModel(instance, nativeAppSupportViewModelProvider.get());
  }

  /**
   * A plain field assignment with no check, so a null argument is stored as it is. The field must
   * be reachable from this package for the assignment to compile.
   */
  public static void injectNativeAppSupportViewModel(NativeAppSupportFragment instance,
      NativeAppSupportViewModel nativeAppSupportViewModel) {
    instance.nativeAppSupportViewModel = nativeAppSupportViewModel;
  }
}

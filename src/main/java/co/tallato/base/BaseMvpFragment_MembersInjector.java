/*
 * Sets the two injected fields of a BaseMvpFragment, ConfHelper and then RxUtils, from providers
 * held by the injector. injectMembers draws one value from each provider per call and passes it to
 * a static setter. Callers that already hold the values can call those setters directly.
 */
package co.tallato.base;

import co.tallato.helpers.ConfHelper;
import co.tallato.helpers.RxUtils;
import co.tallato.sdk.mvp.MvpBasePresenter;
import co.tallato.sdk.mvp.MvpView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseMvpFragment_MembersInjector<V extends MvpView, P extends MvpBasePresenter<V>> implements MembersInjector<BaseMvpFragment<V, P>> {
  private final Provider<ConfHelper> confHelperProvider;

  private final Provider<RxUtils> rxUtilsProvider;

  public BaseMvpFragment_MembersInjector(Provider<ConfHelper> confHelperProvider,
      Provider<RxUtils> rxUtilsProvider) {
    this.confHelperProvider = confHelperProvider;
    this.rxUtilsProvider = rxUtilsProvider;
  }

  public static <V extends MvpView, P extends MvpBasePresenter<V>> MembersInjector<BaseMvpFragment<V, P>> create(
      Provider<ConfHelper> confHelperProvider, Provider<RxUtils> rxUtilsProvider) {
    return new BaseMvpFragment_MembersInjector<V, P>(confHelperProvider, rxUtilsProvider);
  }

  @Override
  public void injectMembers(BaseMvpFragment<V, P> instance) {
    // Each call asks the providers again, so whether two fragments share one ConfHelper depends on
    // the provider, not on this class.
    injectConfHelper(instance, confHelperProvider.get());
    injectRxUtils(instance, rxUtilsProvider.get());
  }

  public static <V extends MvpView, P extends MvpBasePresenter<V>> void injectConfHelper(
      BaseMvpFragment<V, P> instance, ConfHelper confHelper) {
    instance.confHelper = confHelper;
  }

  public static <V extends MvpView, P extends MvpBasePresenter<V>> void injectRxUtils(
      BaseMvpFragment<V, P> instance, RxUtils rxUtils) {
    instance.rxUtils = rxUtils;
  }
}

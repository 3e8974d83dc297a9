/*
 * Fills an AutoloadFragment's injected fields from five providers. injectMembers first sets
 * rxUtils and confHelper through the base fragment's injector. It then sets presenter, eventBus
 * and analyticsPlatformAdapter directly, taking one value from each provider at that moment. The
 * static inject methods let each field be set on its own.
 */
package co.tallato.autoload;

import co.tallato.analytics.AnalyticsPlatformAdapter;
import co.tallato.base.BaseMvpFragment_MembersInjector;
import co.tallato.helpers.ConfHelper;
import co.tallato.helpers.RxEventBus;
import co.tallato.helpers.RxUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AutoloadFragment_MembersInjector implements MembersInjector<AutoloadFragment> {
  private final Provider<RxUtils> rxUtilsProvider;

  private final Provider<ConfHelper> confHelperProvider;

  private final Provider<Autoload.Presenter> presenterProvider;

  private final Provider<RxEventBus> eventBusProvider;

  private final Provider<AnalyticsPlatformAdapter> analyticsPlatformAdapterProvider;

  public AutoloadFragment_MembersInjector(
      Provider<RxUtils> rxUtilsProvider,
      Provider<ConfHelper> confHelperProvider,
      Provider<Autoload.Presenter> presenterProvider,
      Provider<RxEventBus> eventBusProvider,
      Provider<AnalyticsPlatformAdapter> analyticsPlatformAdapterProvider) {
    this.rxUtilsProvider = rxUtilsProvider;
    this.confHelperProvider = confHelperProvider;
    this.presenterProvider = presenterProvider;
    this.eventBusProvider = eventBusProvider;
    this.analyticsPlatformAdapterProvider = analyticsPlatformAdapterProvider;
  }

  /**
   * A static factory that does the same as the constructor, returning it typed as the
   * MembersInjector interface.
   */
  public static MembersInjector<AutoloadFragment> create(
      Provider<RxUtils> rxUtilsProvider,
      Provider<ConfHelper> confHelperProvider,
      Provider<Autoload.Presenter> presenterProvider,
      Provider<RxEventBus> eventBusProvider,
      Provider<AnalyticsPlatformAdapter> analyticsPlatformAdapterProvider) {
    return new AutoloadFragment_MembersInjector(rxUtilsProvider, confHelperProvider, presenterProvider, eventBusProvider, analyticsPlatformAdapterProvider);
  }

  @Override
  public void injectMembers(AutoloadFragment instance) {
    // Each injection calls get() on every provider, so whether two fragments share an instance
    // depends on the provider's scope.
    BaseMvpFragment_MembersInjector.injectRxUtils(instance, rxUtilsProvider.get());
    BaseMvpFragment_MembersInjector.injectConfHelper(instance, confHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectEventBus(instance, eventBusProvider.get());
    injectAnalyticsPlatformAdapter(instance, analyticsPlatformAdapterProvider.get());
  }

  public static void injectPresenter(AutoloadFragment instance, Autoload.Presenter presenter) {
    // The field is assigned directly, so it must stay visible to this package in AutoloadFragment.
    instance.presenter = presenter;
  }

  public static void injectEventBus(AutoloadFragment instance, RxEventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectAnalyticsPlatformAdapter(AutoloadFragment instance,
      AnalyticsPlatformAdapter analyticsPlatformAdapter) {
    instance.analyticsPlatformAdapter = analyticsPlatformAdapter;
  }
}

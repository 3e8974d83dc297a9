/*
 * Dagger member injector for FareMediumFragment. injectMembers reads each of seven providers once
 * per call. It sets the two base-class fields, rxUtils and confHelper, through
 * BaseMvpFragment_MembersInjector, then writes five fields that the fragment declares itself. Two
 * separate ConfHelper providers fill two different fields, confHelper in the base class and
 * configHelper in the fragment; whether they give the same object depends on their binding scope.
 */
package co.tallato.use_tickets;

import co.tallato.analytics.AnalyticsPlatformAdapter;
import co.tallato.base.BaseMvpFragment_MembersInjector;
import co.tallato.helpers.ConfHelper;
import co.tallato.helpers.RxEventBus;
import co.tallato.helpers.RxUtils;
import co.tallato.tutorial.TutorialManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FareMediumFragment_MembersInjector implements MembersInjector<FareMediumFragment> {
  private final Provider<RxUtils> rxUtilsProvider;

  /**
   * Feeds the base class's confHelper field.
   */
  private final Provider<ConfHelper> baseConfHelperProvider;

  /**
   * Feeds the fragment's own configHelper field, which is separate from the base class's
   * confHelper even though both are ConfHelper.
   */
  private final Provider<ConfHelper> configHelperProvider;

  /**
   * The presenter comes from the injector, not from the fragment itself.
   */
  private final Provider<UseTickets.Presenter> useTicketsPresenterProvider;

  private final Provider<AnalyticsPlatformAdapter> analyticsPlatformAdapterProvider;

  private final Provider<RxEventBus> eventBusProvider;

  private final Provider<TutorialManager> tutorialManagerProvider;

  public FareMediumFragment_MembersInjector(Provider<RxUtils> rxUtilsProvider,
      Provider<ConfHelper> baseConfHelperProvider,
      Provider<ConfHelper> configHelperProvider,
      Provider<UseTickets.Presenter> useTicketsPresenterProvider,
      Provider<AnalyticsPlatformAdapter> analyticsPlatformAdapterProvider,
      Provider<RxEventBus> eventBusProvider,
      Provider<TutorialManager> tutorialManagerProvider) {
    this.rxUtilsProvider = rxUtilsProvider;
    this.baseConfHelperProvider = baseConfHelperProvider;
    this.configHelperProvider = configHelperProvider;
    this.useTicketsPresenterProvider = useTicketsPresenterProvider;
    this.analyticsPlatformAdapterProvider = analyticsPlatformAdapterProvider;
    this.eventBusProvider = eventBusProvider;
    this.tutorialManagerProvider = tutorialManagerProvider;
  }

  public static MembersInjector<FareMediumFragment> create(Provider<RxUtils> rxUtilsProvider,
      Provider<ConfHelper> baseConfHelperProvider,
      Provider<ConfHelper> configHelperProvider,
      Provider<UseTickets.Presenter> useTicketsPresenterProvider,
      Provider<AnalyticsPlatformAdapter> analyticsPlatformAdapterProvider,
      Provider<RxEventBus> eventBusProvider,
      Provider<TutorialManager> tutorialManagerProvider) {
    return new FareMediumFragment_MembersInjector(rxUtilsProvider, baseConfHelperProvider, configHelperProvider, useTicketsPresenterProvider, analyticsPlatformAdapterProvider, eventBusProvider, tutorialManagerProvider);
  }

  /**
   * Each provider is read once, and the base-class fields are set before the fragment's own
   * fields.
   */
  @Override
  public void injectMembers(FareMediumFragment instance) {
    BaseMvpFragment_MembersInjector.injectRxUtils(instance, rxUtilsProvider.get());
    // The base class's field is filled from baseConfHelperProvider, not from configHelperProvider.
    BaseMvpFragment_MembersInjector.injectConfHelper(instance, baseConfHelperProvider.get());
    injectConfigHelper(instance, configHelperProvider.get());
    injectUseTicketsPresenter(instance, useTicketsPresenterProvider.get());
    injectAnalyticsPlatformAdapter(instance, analyticsPlatformAdapterProvider.get());
    injectEventBus(instance, eventBusProvider.get());
    injectTutorialManager(instance, tutorialManagerProvider.get());
  }

  /**
   * Each per-field setter is static and public so a single field can be set on its own; it writes
   * the field directly, so the field cannot be private.
   */
  public static void injectConfigHelper(FareMediumFragment instance, ConfHelper configHelper) {
    instance.configHelper = configHelper;
  }

  public static void injectUseTicketsPresenter(FareMediumFragment instance, UseTickets.Presenter useTicketsPresenter) {
    instance.useTicketsPresenter = useTicketsPresenter;
  }

  public static void injectAnalyticsPlatformAdapter(FareMediumFragment instance, AnalyticsPlatformAdapter analyticsPlatformAdapter) {
    instance.analyticsPlatformAdapter = analyticsPlatformAdapter;
  }

  public static void injectEventBus(FareMediumFragment instance, RxEventBus eventBus) {
    instance.eventBus = eventBus;
  }

  /**
   * Fills the field that the fragment uses for the tutorial flags.
   */
  public static void injectTutorialManager(FareMediumFragment instance, TutorialManager tutorialManager) {
    instance.tutorialManager = tutorialManager;
  }
}

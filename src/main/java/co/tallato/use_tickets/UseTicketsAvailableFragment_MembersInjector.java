/*
 * Sets the @Inject fields of UseTicketsAvailableFragment from Dagger providers. injectMembers
 * first fills the two fields the base fragment declares through BaseMvpFragment_MembersInjector,
 * then the five fields this fragment declares, reading one value from each provider per call. The
 * constructor and create only store the seven providers; the static inject methods each assign one
 * field and can be used on their own.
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

public final class UseTicketsAvailableFragment_MembersInjector implements MembersInjector<UseTicketsAvailableFragment> {
  private final Provider<RxUtils> rxUtilsProvider;

  /**
   * There are two ConfHelper providers: one for the base fragment's field and one for this
   * fragment's. Whether they give the same object depends on how ConfHelper is bound.
   */
  private final Provider<ConfHelper> baseConfHelperProvider;

  private final Provider<ConfHelper> confHelperProvider;

  private final Provider<UseTickets.Presenter> presenterProvider;

  private final Provider<AnalyticsPlatformAdapter> analyticsPlatformAdapterProvider;

  private final Provider<RxEventBus> eventBusProvider;

  private final Provider<TutorialManager> tutorialManagerProvider;

  public UseTicketsAvailableFragment_MembersInjector(Provider<RxUtils> rxUtilsProvider,
      Provider<ConfHelper> baseConfHelperProvider,
      Provider<ConfHelper> confHelperProvider,
      Provider<UseTickets.Presenter> presenterProvider,
      Provider<AnalyticsPlatformAdapter> analyticsPlatformAdapterProvider,
      Provider<RxEventBus> eventBusProvider,
      Provider<TutorialManager> tutorialManagerProvider) {
    this.rxUtilsProvider = rxUtilsProvider;
    this.baseConfHelperProvider = baseConfHelperProvider;
    this.confHelperProvider = confHelperProvider;
    this.presenterProvider = presenterProvider;
    this.analyticsPlatformAdapterProvider = analyticsPlatformAdapterProvider;
    this.eventBusProvider = eventBusProvider;
    this.tutorialManagerProvider = tutorialManagerProvider;
  }

  public static MembersInjector<UseTicketsAvailableFragment> create(Provider<RxUtils> rxUtilsProvider,
      Provider<ConfHelper> baseConfHelperProvider,
      Provider<ConfHelper> confHelperProvider,
      Provider<UseTickets.Presenter> presenterProvider,
      Provider<AnalyticsPlatformAdapter> analyticsPlatformAdapterProvider,
      Provider<RxEventBus> eventBusProvider,
      Provider<TutorialManager> tutorialManagerProvider) {
    return new UseTicketsAvailableFragment_MembersInjector(rxUtilsProvider, baseConfHelperProvider, confHelperProvider, presenterProvider, analyticsPlatformAdapterProvider, eventBusProvider, tutorialManagerProvider);
  }

  @Override
  public void injectMembers(UseTicketsAvailableFragment instance) {
    // The base class fields are set first, then this fragment's own.
    BaseMvpFragment_MembersInjector.injectRxUtils(instance, rxUtilsProvider.get());
    BaseMvpFragment_MembersInjector.injectConfHelper(instance, baseConfHelperProvider.get());
    injectConfHelper(instance, confHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectAnalyticsPlatformAdapter(instance, analyticsPlatformAdapterProvider.get());
    injectEventBus(instance, eventBusProvider.get());
    injectTutorialManager(instance, tutorialManagerProvider.get());
  }

  public static void injectConfHelper(UseTicketsAvailableFragment instance, ConfHelper confHelper) {
    // The fields are package-private, so these methods in the same package can assign them
    // directly.
    instance.confHelper = confHelper;
  }

  public static void injectPresenter(UseTicketsAvailableFragment instance, UseTickets.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAnalyticsPlatformAdapter(UseTicketsAvailableFragment instance, AnalyticsPlatformAdapter analyticsPlatformAdapter) {
    instance.analyticsPlatformAdapter = analyticsPlatformAdapter;
  }

  public static void injectEventBus(UseTicketsAvailableFragment instance, RxEventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectTutorialManager(UseTicketsAvailableFragment instance, TutorialManager tutorialManager) {
    instance.tutorialManager = tutorialManager;
  }
}

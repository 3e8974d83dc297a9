/*
 * Fills a CardHistoryFragment's injected members through Dagger's MembersInjector interface. Each
 * injectMembers call takes one value from each of the four providers at that moment. ConfHelper
 * and RxUtils go through the base fragment's injector, while the analytics adapter and the
 * CardHistoryAdapter are assigned by the static helpers here. The fragment instance must already
 * exist, since only its fields are written.
 */
package co.tallato.card_history;

import co.tallato.analytics.AnalyticsPlatformAdapter;
import co.tallato.base.BaseMvvmFragment_MembersInjector;
import co.tallato.helpers.ConfHelper;
import co.tallato.helpers.RxUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CardHistoryFragment_MembersInjector implements MembersInjector<CardHistoryFragment> {
  private final Provider<ConfHelper> confHelperProvider;

  private final Provider<RxUtils> rxUtilsProvider;

  private final Provider<AnalyticsPlatformAdapter> analyticsPlatformAdapterProvider;

  /**
   * Supplies the list adapter that injectMembers places on the fragment.
   */
  private final Provider<CardHistoryAdapter> cardHistoryAdapterProvider;

  public CardHistoryFragment_MembersInjector(Provider<ConfHelper> confHelperProvider,
      Provider<RxUtils> rxUtilsProvider,
      Provider<AnalyticsPlatformAdapter> analyticsPlatformAdapterProvider,
      Provider<CardHistoryAdapter> cardHistoryAdapterProvider) {
    this.confHelperProvider = confHelperProvider;
    this.rxUtilsProvider = rxUtilsProvider;
    this.analyticsPlatformAdapterProvider = analyticsPlatformAdapterProvider;
    this.cardHistoryAdapterProvider = cardHistoryAdapterProvider;
  }

  public static MembersInjector<CardHistoryFragment> create(Provider<ConfHelper> confHelperProvider,
      Provider<RxUtils> rxUtilsProvider,
      Provider<AnalyticsPlatformAdapter> analyticsPlatformAdapterProvider,
      Provider<CardHistoryAdapter> cardHistoryAdapterProvider) {
    return new CardHistoryFragment_MembersInjector(confHelperProvider, rxUtilsProvider, analyticsPlatformAdapterProvider, cardHistoryAdapterProvider);
  }

  @Override
  public void injectMembers(CardHistoryFragment instance) {
    // The base fragment's members are set first, then the two fields declared on this fragment.
    BaseMvvmFragment_MembersInjector.injectConfHelper(instance, confHelperProvider.get());
    BaseMvvmFragment_MembersInjector.injectRxUtils(instance, rxUtilsProvider.get());
    injectAnalyticsPlatformAdapter(instance, analyticsPlatformAdapterProvider.get());
    // Whether this yields a new or a shared adapter depends on how the provider is scoped, not on
    // this class.
    injectCardHistoryAdapter(instance, cardHistoryAdapterProvider.get());
  }

  public static void injectAnalyticsPlatformAdapter(CardHistoryFragment instance,
      AnalyticsPlatformAdapter analyticsPlatformAdapter) {
    instance.analyticsPlatformAdapter = analyticsPlatformAdapter;
  }

  /**
   * Writes the field directly, so the fragment's cardHistoryAdapter field cannot be private.
   */
  public static void injectCardHistoryAdapter(CardHistoryFragment instance,
      CardHistoryAdapter cardHistoryAdapter) {
    instance.cardHistoryAdapter = cardHistoryAdapter;
  }
}

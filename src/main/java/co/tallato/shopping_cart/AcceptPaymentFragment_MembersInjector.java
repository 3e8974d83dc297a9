/*
 * Fills the fields of an AcceptPaymentFragment that already exists from eight providers, in the
 * way Dagger's MembersInjector expects. The fields the fragment inherits are set through
 * BaseMvpFragment_MembersInjector. Its own fields are set through the static inject methods below.
 * The fragment keeps two ConfHelper fields, so two ConfHelper providers are held, and the order
 * they are passed in decides which field each one fills. Each provider is asked only at injection
 * time, never when the injector is built.
 */
package co.tallato.shopping_cart;

import android.content.SharedPreferences;
import co.tallato.analytics.AnalyticsPlatformAdapter;
import co.tallato.base.BaseMvpFragment_MembersInjector;
import co.tallato.helpers.ConfHelper;
import co.tallato.helpers.RxEventBus;
import co.tallato.helpers.RxUtils;
import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets checkout's fields: BaseMvpFragment's two first, then the fragment's own, the presenter among them.
 */
public final class AcceptPaymentFragment_MembersInjector implements MembersInjector<AcceptPaymentFragment> {
  private final Provider<RxUtils> rxUtilsProvider;

  private final Provider<ConfHelper> confHelperProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * Fills the fragment's own confHelper field, while confHelperProvider fills the inherited one.
   * Both have the same type, so swapping them in the constructor or in create still compiles and
   * silently crosses the wiring. Whether the two yield the same object depends on the bindings
   * behind them.
   */
  private final Provider<ConfHelper> confHelperProvider2;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<AcceptPaymentPresenter> presenterProvider;

  private final Provider<RxEventBus> eventBusProvider;

  private final Provider<AnalyticsPlatformAdapter> analyticsPlatformAdapterProvider;

  /**
   * Only stores the providers and calls none of them, so building the injector never creates a
   * dependency.
   */
  public AcceptPaymentFragment_MembersInjector(Provider<RxUtils> rxUtilsProvider,
      Provider<ConfHelper> confHelperProvider,
      Provider<Gson> gsonProvider,
      Provider<ConfHelper> confHelperProvider2,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<AcceptPaymentPresenter> presenterProvider,
      Provider<RxEventBus> eventBusProvider,
      Provider<AnalyticsPlatformAdapter> analyticsPlatformAdapterProvider) {
    this.rxUtilsProvider = rxUtilsProvider;
    this.confHelperProvider = confHelperProvider;
    this.gsonProvider = gsonProvider;
    this.confHelperProvider2 = confHelperProvider2;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.presenterProvider = presenterProvider;
    this.eventBusProvider = eventBusProvider;
    this.analyticsPlatformAdapterProvider = analyticsPlatformAdapterProvider;
  }

  /**
   * Passes its arguments straight to the constructor in the same order, including the two
   * ConfHelper providers, whose relative position is the only thing that tells them apart.
   */
  public static MembersInjector<AcceptPaymentFragment> create(Provider<RxUtils> rxUtilsProvider,
      Provider<ConfHelper> confHelperProvider,
      Provider<Gson> gsonProvider,
      Provider<ConfHelper> confHelperProvider2,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<AcceptPaymentPresenter> presenterProvider,
      Provider<RxEventBus> eventBusProvider,
      Provider<AnalyticsPlatformAdapter> analyticsPlatformAdapterProvider) {
    return new AcceptPaymentFragment_MembersInjector(rxUtilsProvider, confHelperProvider, gsonProvider, confHelperProvider2, sharedPreferencesProvider, presenterProvider, eventBusProvider, analyticsPlatformAdapterProvider);
  }

  @Override
  public void injectMembers(AcceptPaymentFragment instance) {
    BaseMvpFragment_MembersInjector.injectRxUtils(instance, rxUtilsProvider.get());
    BaseMvpFragment_MembersInjector.injectConfHelper(instance, confHelperProvider.get());
    injectGson(instance, gsonProvider.get());
    // Uses confHelperProvider2, not confHelperProvider, because this is the fragment's own field,
    // not the base class one set two lines above.
    injectConfHelper(instance, confHelperProvider2.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectEventBus(instance, eventBusProvider.get());
    injectAnalyticsPlatformAdapter(instance, analyticsPlatformAdapterProvider.get());
  }

  /**
   * The static setters assign the field directly, so each target field on AcceptPaymentFragment
   * must not be private. They can also be called one at a time to set a single field without
   * touching the rest.
   */
  public static void injectGson(AcceptPaymentFragment instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectConfHelper(AcceptPaymentFragment instance, ConfHelper confHelper) {
    instance.confHelper = confHelper;
  }

  public static void injectSharedPreferences(AcceptPaymentFragment instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectPresenter(AcceptPaymentFragment instance, AcceptPaymentPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectEventBus(AcceptPaymentFragment instance, RxEventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectAnalyticsPlatformAdapter(AcceptPaymentFragment instance, AnalyticsPlatformAdapter analyticsPlatformAdapter) {
    instance.analyticsPlatformAdapter = analyticsPlatformAdapter;
  }
}

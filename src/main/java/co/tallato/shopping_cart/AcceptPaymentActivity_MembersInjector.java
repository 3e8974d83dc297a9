/*
 * Fills AcceptPaymentActivity's injected fields from six providers. injectMembers sets the
 * inherited fields first, through the base and master activity injectors, then the activity's own
 * four, taking one value per provider per call. Two providers share the AnalyticsPlatformAdapter
 * type. The first goes to BaseActivity_MembersInjector, the second to this class's own
 * injectAnalyticsPlatformAdapter, so each field is set separately.
 */
package co.tallato.shopping_cart;

import android.content.SharedPreferences;
import co.tallato.analytics.AnalyticsPlatformAdapter;
import co.tallato.base.BaseActivity_MembersInjector;
import co.tallato.base.MasterActivity_MembersInjector;
import co.tallato.helpers.ConfHelper;
import co.tallato.helpers.RxUtils;
import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets checkout's activity fields: the base activities' first, then its own.
 */
public final class AcceptPaymentActivity_MembersInjector implements MembersInjector<AcceptPaymentActivity> {
  /**
   * Feeds the base activity's injector, not the field declared in AcceptPaymentActivity.
   */
  private final Provider<AnalyticsPlatformAdapter> analyticsPlatformAdapterProvider;

  private final Provider<ConfHelper> confHelperProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<RxUtils> rxUtilsProvider;

  /**
   * Feeds the analyticsPlatformAdapter field declared in AcceptPaymentActivity itself.
   */
  private final Provider<AnalyticsPlatformAdapter> analyticsPlatformAdapterProvider2;

  /**
   * Parameters follow the same order as create, with the inherited fields' providers first.
   */
  public AcceptPaymentActivity_MembersInjector(Provider<AnalyticsPlatformAdapter> analyticsPlatformAdapterProvider,
      Provider<ConfHelper> confHelperProvider,
      Provider<Gson> gsonProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<RxUtils> rxUtilsProvider,
      Provider<AnalyticsPlatformAdapter> analyticsPlatformAdapterProvider2) {
    this.analyticsPlatformAdapterProvider = analyticsPlatformAdapterProvider;
    this.confHelperProvider = confHelperProvider;
    this.gsonProvider = gsonProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.rxUtilsProvider = rxUtilsProvider;
    this.analyticsPlatformAdapterProvider2 = analyticsPlatformAdapterProvider2;
  }

  /**
   * Only wraps the constructor; the argument order must match it exactly, or the two
   * AnalyticsPlatformAdapter providers would swap roles.
   */
  public static MembersInjector<AcceptPaymentActivity> create(Provider<AnalyticsPlatformAdapter> analyticsPlatformAdapterProvider,
      Provider<ConfHelper> confHelperProvider,
      Provider<Gson> gsonProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<RxUtils> rxUtilsProvider,
      Provider<AnalyticsPlatformAdapter> analyticsPlatformAdapterProvider2) {
    return new AcceptPaymentActivity_MembersInjector(analyticsPlatformAdapterProvider, confHelperProvider, gsonProvider, sharedPreferencesProvider, rxUtilsProvider, analyticsPlatformAdapterProvider2);
  }

  @Override
  public void injectMembers(AcceptPaymentActivity instance) {
    // Base and master activity fields come first, so the activity's own fields are written last.
    BaseActivity_MembersInjector.injectAnalyticsPlatformAdapter(instance, analyticsPlatformAdapterProvider.get());
    MasterActivity_MembersInjector.injectConfHelper(instance, confHelperProvider.get());
    injectGson(instance, gsonProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectRxUtils(instance, rxUtilsProvider.get());
    // Writes the field declared in this activity through its own method, separately from the base
    // injector's call above.
    injectAnalyticsPlatformAdapter(instance, analyticsPlatformAdapterProvider2.get());
  }

  /**
   * Public and static, like the base injectors' methods used above, so one field can be set from a
   * value without a provider.
   */
  public static void injectGson(AcceptPaymentActivity instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectSharedPreferences(AcceptPaymentActivity instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectRxUtils(AcceptPaymentActivity instance, RxUtils rxUtils) {
    instance.rxUtils = rxUtils;
  }

  public static void injectAnalyticsPlatformAdapter(AcceptPaymentActivity instance, AnalyticsPlatformAdapter analyticsPlatformAdapter) {
    instance.analyticsPlatformAdapter = analyticsPlatformAdapter;
  }
}

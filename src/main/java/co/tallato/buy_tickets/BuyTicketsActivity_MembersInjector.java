/*
 * Fills in the fields that BuyTicketsActivity and its base activities mark with @Inject, taking
 * each value from a Provider at injection time. injectMembers sets the base classes' fields first,
 * through their own injectors' static methods, and then the activity's own fields. When it
 * returns, every listed field is set. Two ConfHelper providers are kept apart because the base
 * activity's field and the activity's own field are filled separately.
 */
package co.tallato.buy_tickets;

import android.content.SharedPreferences;
import co.tallato.analytics.AnalyticsPlatformAdapter;
import co.tallato.base.BaseActivity_MembersInjector;
import co.tallato.base.MasterActivity_MembersInjector;
import co.tallato.helpers.ConfHelper;
import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the store activity's fields: the base activities' first, then its own Gson, ConfHelper
 * and SharedPreferences.
 */
public final class BuyTicketsActivity_MembersInjector implements MembersInjector<BuyTicketsActivity> {
  private final Provider<AnalyticsPlatformAdapter> analyticsPlatformAdapterProvider;

  private final Provider<ConfHelper> confHelperProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * Feeds the activity's own confHelper field, while confHelperProvider above feeds the field that
   * MasterActivity_MembersInjector sets.
   */
  private final Provider<ConfHelper> confHelperProvider2;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public BuyTicketsActivity_MembersInjector(Provider<AnalyticsPlatformAdapter> analyticsPlatformAdapterProvider,
      Provider<ConfHelper> confHelperProvider,
      Provider<Gson> gsonProvider,
      Provider<ConfHelper> confHelperProvider2,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.analyticsPlatformAdapterProvider = analyticsPlatformAdapterProvider;
    this.confHelperProvider = confHelperProvider;
    this.gsonProvider = gsonProvider;
    this.confHelperProvider2 = confHelperProvider2;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  /**
   * Factory used in place of the constructor; it returns a new injector holding the same five
   * providers in the same order.
   */
  public static MembersInjector<BuyTicketsActivity> create(Provider<AnalyticsPlatformAdapter> analyticsPlatformAdapterProvider,
      Provider<ConfHelper> confHelperProvider,
      Provider<Gson> gsonProvider,
      Provider<ConfHelper> confHelperProvider2,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new BuyTicketsActivity_MembersInjector(analyticsPlatformAdapterProvider, confHelperProvider, gsonProvider, confHelperProvider2, sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(BuyTicketsActivity instance) {
    // get() is called on each provider once per injection, so each instance receives whatever its
    // provider hands out at that moment.
    BaseActivity_MembersInjector.injectAnalyticsPlatformAdapter(instance, analyticsPlatformAdapterProvider.get());
    MasterActivity_MembersInjector.injectConfHelper(instance, confHelperProvider.get());
    injectGson(instance, gsonProvider.get());
    injectConfHelper(instance, confHelperProvider2.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  /**
   * These static setters assign package-visible fields directly, so the activity's fields must not
   * become private. Other injectors can call them the same way this one calls the base classes'
   * setters.
   */
  public static void injectGson(BuyTicketsActivity instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectConfHelper(BuyTicketsActivity instance, ConfHelper confHelper) {
    instance.confHelper = confHelper;
  }

  public static void injectSharedPreferences(BuyTicketsActivity instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}

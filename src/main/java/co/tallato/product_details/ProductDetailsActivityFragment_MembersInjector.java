/*
 * Dagger field injector for ProductDetailsActivityFragment. It holds three providers, one per
 * injected field. injectMembers takes one value from each and assigns it through the matching
 * static setter. create builds the same object as the constructor.
 */
package co.tallato.product_details;

import android.content.SharedPreferences;
import co.tallato.helpers.ConfHelper;
import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the product details fragment's own fields; it has no injected base class.
 */
public final class ProductDetailsActivityFragment_MembersInjector implements MembersInjector<ProductDetailsActivityFragment> {
  /**
   * The provider is resolved on every injectMembers call, not when the injector is built.
   */
  private final Provider<Gson> gsonProvider;

  private final Provider<ConfHelper> confHelperProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public ProductDetailsActivityFragment_MembersInjector(Provider<Gson> gsonProvider,
      Provider<ConfHelper> confHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.gsonProvider = gsonProvider;
    this.confHelperProvider = confHelperProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<ProductDetailsActivityFragment> create(Provider<Gson> gsonProvider,
      Provider<ConfHelper> confHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new ProductDetailsActivityFragment_MembersInjector(gsonProvider, confHelperProvider, sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(ProductDetailsActivityFragment instance) {
    // The three assignments are independent; none reads another injected field.
    injectGson(instance, gsonProvider.get());
    injectConfHelper(instance, confHelperProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  /**
   * Assigns the field directly, so the fragment's injected fields must stay non-private and in
   * this package.
   */
  public static void injectGson(ProductDetailsActivityFragment instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectConfHelper(ProductDetailsActivityFragment instance, ConfHelper confHelper) {
    instance.confHelper = confHelper;
  }

  public static void injectSharedPreferences(ProductDetailsActivityFragment instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}

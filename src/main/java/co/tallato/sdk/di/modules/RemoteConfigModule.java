/*
 * Supplies the remote configuration singletons, one each per component. They are an HTTP client, a
 * Retrofit service built on that client that decodes JSON with Gson, the configuration database
 * and the application context.
 */
package co.tallato.sdk.di.modules;

import android.content.Context;

import co.tallato.sdk.remote_config.RemoteConfigService;
import co.tallato.sdk.remote_config.db.RemoteConfigDatabase;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Supplies the SDK graph's context and the remote configuration service of the account API at
 * baseUrl (a URL that ends with '/').
 */
@Module
public class RemoteConfigModule {

  private final Context context;

  private final String baseUrl;

  public RemoteConfigModule(Context context, String baseUrl) {
    // Keeps the application context rather than the one passed in, so the singletons built from it
    // do not hold a short-lived activity context.
    this.context = context.getApplicationContext();
    this.baseUrl = baseUrl;
  }

  @Provides
  @Singleton
  public OkHttpClient provideOKHttpClient() {
    return new OkHttpClient();
  }

  @Provides
  @Singleton
  public RemoteConfigService provideRemoteConfigService(OkHttpClient okHttpClient) {
    // Retrofit's baseUrl throws unless the URL ends with '/'. The trailing '/' lets relative
    // endpoint paths resolve under it.
    return new Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(RemoteConfigService.class);
  }

  @Provides
  @Singleton
  public RemoteConfigDatabase provideRemoteConfigDb() {
    return RemoteConfigDatabase.getInstance(context);
  }

  @Provides
  @Singleton
  public Context providesContext() {
    return context;
  }
}

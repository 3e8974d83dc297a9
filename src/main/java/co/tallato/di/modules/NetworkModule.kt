package co.tallato.di.modules

import android.app.Application

import co.tallato.data.net.manager.NetworkManager
import co.tallato.sdk.TallatoSDK

import com.google.gson.Gson
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory

import dagger.Module
import dagger.Provides

import java.io.File

import javax.inject.Named
import javax.inject.Singleton

import okhttp3.Cache
import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The HTTP side of the app: one OkHttp client (with a disk cache and the user's token) behind four
 * Retrofit instances, one per host (Overture, account) and call style (Rx Observable, coroutine
 * Deferred/suspend). The hosts come from the app's settings through the constructor.
 */
@Module
class NetworkModule(private val overtureUrl: String, private val accountUrl: String) {

    @Provides
    @Singleton
    fun providesOkHttpCache(application: Application): Cache {
        return Cache(File(application.cacheDir, HTTP_CACHE_DIRECTORY), HTTP_CACHE_SIZE)
    }

    /**
     * Every request carries the signed-in user's token as "Authorization: Bearer <token>" (none
     * while signed out, or when the caller set that header itself) and, as the SDK's requests do,
     * this installation's id, which the server checks for cards and passes kept on one phone.
     */
    @Provides
    @Singleton
    fun providesOkHttpClient(cache: Cache): OkHttpClient {
        return OkHttpClient.Builder()
                .cache(cache)
                .addInterceptor { chain ->
                    val request = chain.request().newBuilder()
                    val token = TallatoSDK.SDKUtility.getAuthToken()
                    if (!token.isNullOrEmpty() && chain.request().header(AUTHORIZATION) == null) {
                        request.header(AUTHORIZATION, "Bearer $token")
                    }
                    if (TallatoSDK.isInitialized()) {
                        request.header(INSTALLATION_ID, TallatoSDK.getAppInstallationId())
                    }
                    chain.proceed(request.build())
                }
                .build()
    }

    @Provides
    @Singleton
    @Named(ACCOUNT)
    fun provideAccountRetrofit(okHttpClient: OkHttpClient, gson: Gson): Retrofit {
        return retrofit(accountUrl, okHttpClient, gson)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
    }

    @Provides
    @Singleton
    @Named(COROUTINE_ACCOUNT)
    fun provideCoroutineAccountRetrofit(okHttpClient: OkHttpClient, gson: Gson): Retrofit {
        return retrofit(accountUrl, okHttpClient, gson)
                .addCallAdapterFactory(CoroutineCallAdapterFactory())
                .build()
    }

    @Provides
    @Singleton
    @Named(COROUTINE_OVERTURE)
    fun provideCoroutineOvertureRetrofit(okHttpClient: OkHttpClient, gson: Gson): Retrofit {
        return retrofit(overtureUrl, okHttpClient, gson)
                .addCallAdapterFactory(CoroutineCallAdapterFactory())
                .build()
    }

    @Provides
    @Singleton
    @Named(OVERTURE)
    fun provideOvertureRetrofit(okHttpClient: OkHttpClient, gson: Gson): Retrofit {
        return retrofit(overtureUrl, okHttpClient, gson)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
    }

    @Provides
    @Singleton
    fun provideNetworkManger(application: Application): NetworkManager {
        return NetworkManager(application)
    }

    private fun retrofit(baseUrl: String, okHttpClient: OkHttpClient, gson: Gson): Retrofit.Builder {
        return Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
    }

    companion object {
        const val ACCOUNT = "account"
        const val COROUTINE_ACCOUNT = "coroutineAccount"
        const val COROUTINE_OVERTURE = "coroutineOverture"
        const val OVERTURE = "overture"

        private const val AUTHORIZATION = "Authorization"
        private const val INSTALLATION_ID = "X-App-Installation-Id"
        private const val HTTP_CACHE_DIRECTORY = "http"
        private const val HTTP_CACHE_SIZE = 10L * 1024 * 1024
    }
}

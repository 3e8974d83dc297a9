package co.tallato.di.modules

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

import co.tallato.analytics.AnalyticsPlatformAdapter
import co.tallato.domain.model.common.BmErrorHandler
import co.tallato.domain.model.common.ErrorHandler
import co.tallato.helpers.RxUtils
import co.tallato.sdk.RestClientImpl
import co.tallato.sdk.TallatoSDK
import co.tallato.sdk.network_impl.API
import co.tallato.sdk.network_impl.BMNetwork
import co.tallato.shopping_cart.GooglePayUtil
import co.tallato.use_tickets.passview.PassViewFactory

import com.google.gson.Gson

import dagger.Module
import dagger.Provides

import javax.inject.Named
import javax.inject.Singleton

import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Application-wide objects: the Application itself, its preferences, the Rx schedulers of the use
 * cases, JSON and the SDK's network facades.
 */
@Module
class AppModule(private val application: Application) {

    @Provides
    @Singleton
    fun providesApplication(): Application = application

    @Provides
    @Singleton
    fun providesContext(): Context = application

    @Suppress("DEPRECATION")
    @Provides
    @Singleton
    fun providesSharedPreferences(): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(application)

    @Provides
    @Singleton
    fun provideErrorHandler(): ErrorHandler = BmErrorHandler()

    /** Where use cases do their work. */
    @Provides
    @Named("Thread")
    fun providesThreadScheduler(): Scheduler = Schedulers.io()

    /** Where use cases deliver their results. */
    @Provides
    @Named("PostExecution")
    fun providesPostExecutionScheduler(): Scheduler = AndroidSchedulers.mainThread()

    @Provides
    @Singleton
    fun providesRxUtils(): RxUtils = RxUtils()

    /**
     * The SDK's Gson, so that the app reads the server's JSON (dates included) as the SDK does.
     */
    @Provides
    @Singleton
    fun providesGson(): Gson = TallatoSDK.getGson()

    @Provides
    @Singleton
    fun providesAnalyticsHandler(): AnalyticsPlatformAdapter = AnalyticsPlatformAdapter(application)

    @Provides
    @Singleton
    fun providesGooglePayUtil(): GooglePayUtil = GooglePayUtil()

    @Provides
    fun providePassViewFactory(): PassViewFactory = PassViewFactory(application)

    @Provides
    @Singleton
    fun providesBmNetwork(): BMNetwork = BMNetwork()

    /** The SDK's client of the transit API, signed in as the current user. */
    @Provides
    @Singleton
    fun providesAPI(): API = RestClientImpl.getRestClient(true)
}

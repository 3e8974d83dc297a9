/*
 * Turns named Retrofit instances into the app's network API interfaces. Each provider asks for the
 * Retrofit bound under one NetworkModule name and calls create on it, which returns a proxy that
 * turns interface calls into HTTP requests. Since each provider is @Singleton, the component
 * builds one proxy per interface and reuses it.
 */
package co.tallato.di.modules

import co.tallato.data.net.AccountRestApi
import co.tallato.data.net.CoroutineAccountApi
import co.tallato.data.net.CoroutineOvertureApi
import co.tallato.data.net.OvertureRestApi

import dagger.Module
import dagger.Provides

import javax.inject.Named
import javax.inject.Singleton

import retrofit2.Retrofit

/**
 * The Retrofit interfaces, each made from the Retrofit instance of its host and call style.
 */
@Module
class ApiModule {

    @Provides
    @Singleton
    fun providesAccountRestApi(@Named(NetworkModule.ACCOUNT) retrofit: Retrofit): AccountRestApi {
        return retrofit.create(AccountRestApi::class.java)
    }

    @Provides
    @Singleton
    fun providesCoroutineAccountApi(@Named(NetworkModule.COROUTINE_ACCOUNT) retrofit: Retrofit): CoroutineAccountApi {
        return retrofit.create(CoroutineAccountApi::class.java)
    }

    @Provides
    @Singleton
    fun providesCoroutineOvertureApi(@Named(NetworkModule.COROUTINE_OVERTURE) retrofit: Retrofit): CoroutineOvertureApi {
        return retrofit.create(CoroutineOvertureApi::class.java)
    }

    @Provides
    @Singleton
    fun providesOvertureRestApi(@Named(NetworkModule.OVERTURE) retrofit: Retrofit): OvertureRestApi {
        return retrofit.create(OvertureRestApi::class.java)
    }
}

package co.tallato.di.components;

import co.tallato.di.Injector;
import co.tallato.di.modules.ApiModule;
import co.tallato.di.modules.AppModule;
import co.tallato.di.modules.ConfigModule;
import co.tallato.di.modules.LocalEntityStoreModule;
import co.tallato.di.modules.NetworkModule;
import co.tallato.di.modules.RemoteEntityStoreModule;
import co.tallato.di.modules.RepositoryModule;
import co.tallato.di.modules.UiModule;

import dagger.Component;

import javax.inject.Singleton;

/**
 * The app's object graph (DaggerAppComponent, built by CustomerMobileApp): every inject method and
 * view model of {@link Injector}, from these modules.
 */
@Singleton
@Component(modules = {AppModule.class, NetworkModule.class, ApiModule.class, UiModule.class,
    RepositoryModule.class, LocalEntityStoreModule.class, RemoteEntityStoreModule.class, ConfigModule.class})
public interface AppComponent extends Injector {
}

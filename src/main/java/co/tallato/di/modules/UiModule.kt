package co.tallato.di.modules

import dagger.Module
import dagger.Provides

import javax.inject.Named

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Coroutine scopes for view models. Each call makes a new scope, so each view model owns (and can
 * cancel) its own; a failing child job does not cancel the others in its scope.
 */
@Module
class UiModule {

    @Provides
    @Named("IoScope")
    fun coroutineIoScope(): CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    @Provides
    @Named("UiScope")
    fun coroutineUiScope(): CoroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
}

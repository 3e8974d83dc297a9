package co.tallato.base

import android.app.Application
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.CoroutineScope

/**
 * Base of the app's injected view models: the application and the two coroutine scopes (one for
 * background work, one for the main thread) that the app component sets after construction.
 */
abstract class BaseViewModel : ViewModel() {

    @Inject
    lateinit var application: Application

    @Inject
    @field:Named("IoScope")
    lateinit var ioScope: CoroutineScope

    @Inject
    @field:Named("UiScope")
    lateinit var uiScope: CoroutineScope
}

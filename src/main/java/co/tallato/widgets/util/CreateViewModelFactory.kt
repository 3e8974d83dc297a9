package co.tallato.widgets.util

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import co.tallato.CustomerMobileApp

/**
 * A ViewModelProvider factory that hands out a screen's view model: the given instance, or else
 * the one the app component builds for modelClass (its getter of that type). The owners are the
 * screen the view model belongs to.
 */
fun <T : ViewModel> createViewModelFactory(modelClass: Class<T>, owner: Any?, stateOwner: Any? = null, instance: T? = null): ViewModelProvider.Factory =
    object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <V : ViewModel> create(requested: Class<V>): V {
            if (instance != null) return instance as V
            val component = CustomerMobileApp.appComponent
            val getter = component.javaClass.methods.firstOrNull { it.parameterCount == 0 && it.returnType == modelClass }
                ?: throw IllegalArgumentException("The app component builds no ${modelClass.name}")
            return getter.invoke(component) as V
        }
    }

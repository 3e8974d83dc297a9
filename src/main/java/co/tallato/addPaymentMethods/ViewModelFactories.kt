package co.tallato.addPaymentMethods

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import co.tallato.CustomerMobileApp

/**
 * The factory that builds this package's view model for the fragment from the app's object graph
 * (a new one the first time the fragment asks; the provider keeps it afterwards).
 */
@Suppress("UNCHECKED_CAST")
fun <T : ViewModel> createViewModelFactory(clazz: Class<T>, fragment: Fragment): ViewModelProvider.Factory =
    object : ViewModelProvider.Factory {
        override fun <V : ViewModel> create(modelClass: Class<V>): V = when (modelClass) {
            AddPaymentMethodsViewModel::class.java -> CustomerMobileApp.appComponent.addPaymentMethodsViewModel as V
            else -> throw IllegalArgumentException("No view model $modelClass for ${fragment.javaClass.simpleName} (asked for $clazz)")
        }
    }

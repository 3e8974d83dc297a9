package co.tallato.widgets.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner

/**
 * Hands ViewModelProviders the view model the app's object graph built, for the screen that owns
 * it (its saved state and its lifecycle); any other class is refused.
 */
class ViewModelFactory<VM : ViewModel>(
        private val viewModelClass: Class<VM>,
        @Suppress("UNUSED_PARAMETER") savedStateOwner: SavedStateRegistryOwner,
        @Suppress("UNUSED_PARAMETER") lifecycleOwner: LifecycleOwner,
        private val viewModel: VM
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(viewModelClass)) {
            @Suppress("UNCHECKED_CAST")
            return viewModel as T
        }
        throw IllegalArgumentException("Unknown view model class ${modelClass.name}")
    }
}

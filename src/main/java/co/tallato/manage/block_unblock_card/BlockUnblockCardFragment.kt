/*
 * Card block and unblock screen that gets its view model from the app component and gives it the
 * "fare_media" argument before observing any LiveData. It then reacts to the view model's streams:
 * errors go to handleError, a successful state update sets an OK result, a FinishActivity
 * navigation closes the host, and card UI configuration goes to CardUiConfigurationObserver.
 */
package co.tallato.manage.block_unblock_card

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import co.tallato.CustomerMobileApp
import co.tallato.base.BaseMvvmFragment
import co.tallato.databinding.FragmentCardActionBinding
import co.tallato.domain.model.common.Navigate

open class BlockUnblockCardFragment : BaseMvvmFragment() {

    /**
     * Injection at construction means injected members are set before any lifecycle callback runs.
     */
    init {
        CustomerMobileApp.Companion.component.inject(this)
    }

    override fun onInject() {
        CustomerMobileApp.Companion.component.inject(this)
    }

    companion object {
        fun newInstance() = BlockUnblockCardFragment()
    }

    /**
     * Assigned in onViewCreated, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModelBlockUnblock: BlockUnblockCardViewModel
    private lateinit var binding: FragmentCardActionBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCardActionBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    /**
     * The factory returns the same injected instance whatever class is asked for; it is only
     * called when this fragment's ViewModelStore holds no BlockUnblockCardViewModel yet.
     */
    open fun getViewModel(): BlockUnblockCardViewModel {
        val blockUnblockCardViewModel: ViewModel = CustomerMobileApp.Companion.appComponent.blockUnblockCardViewModel
        // Factory hands out the injected view model instance
        return ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = blockUnblockCardViewModel as T
        }).get(BlockUnblockCardViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //region initializing viewModel
        viewModelBlockUnblock = getViewModel().apply {
            // Null when there are no arguments or no "fare_media" entry.
            fareMedium = arguments?.getParcelable("fare_media")
        }

        //endregion

        //region observing livedata
        viewModelBlockUnblock.run {
            errorLiveData.observe(this@BlockUnblockCardFragment, Observer {
                if (it != null) {
                    handleError(it)
                }
            })

            isStateUpdateSuccessful.observe(this@BlockUnblockCardFragment, Observer {
                // Comparing with true also covers null, so false and null set no result.
                if (it == true) {
                    lifecycleActivity?.let {
                        val intent = Intent().apply {
                            // The extra holds null when fareMedium is null.
                            putExtra("fareMediumIdToFocus", fareMedium?.fareMediumId)
                        }
                        // This only sets the result; the activity closes later, when a
                        // FinishActivity navigation arrives.
                        it.setResult(Activity.RESULT_OK, intent)
                    }
                }
            })

            cardUiConfigurationLiveData.observe(this@BlockUnblockCardFragment, CardUiConfigurationObserver(this, this@BlockUnblockCardFragment))

            navigationLiveData.observe(this@BlockUnblockCardFragment, Observer {
                // Any other Navigate value is ignored.
                if (it is Navigate.FinishActivity) {
                    lifecycleActivity?.apply {
                        finish()
                    }
                }
            })
        }
        //endregion

    }

}

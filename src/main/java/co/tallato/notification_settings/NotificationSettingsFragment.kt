/*
 * Shows the notification settings as nested lists and turns each switch change into a save. The
 * view model comes from the app component through a custom factory. The group adapter forwards
 * switch changes to the view model while online. The settings LiveData drives the progress view,
 * the group list and the error handler, and failures of single saves arrive on the separate error
 * LiveData. A load starts only on a fresh creation, not when the fragment is restored from saved
 * state.
 */
package co.tallato.notification_settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.analytics.AnalyticsPlatformAdapter
import co.tallato.base.BaseMvvmFragment
import co.tallato.domain.model.common.Result
import co.tallato.widgets.ProgressViewLayout
import javax.inject.Inject

/** The notification settings: the groups of kinds with a switch each; a switch saves at once. */
class NotificationSettingsFragment : BaseMvvmFragment() {

    @Inject
    lateinit var analyticsPlatformAdapter: AnalyticsPlatformAdapter

    private lateinit var viewModel: NotificationSettingsViewModel
    private lateinit var adapter: NotificationSettingsGroupAdapter

    override fun onInject() {
        CustomerMobileApp.component.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_notification_settings, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The factory ignores modelClass and returns the component's instance. It is only
        // consulted when the provider holds no NotificationSettingsViewModel for this fragment
        // yet.
        viewModel = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel?> create(modelClass: Class<T>): T =
                    CustomerMobileApp.appComponent.notificationSettingsViewModel as T
        }).get(NotificationSettingsViewModel::class.java)
        // When offline, nothing is saved: the connection dialog appears and a full rebind resets
        // the switch to the type's unchanged isEnabled. Without that rebind, the switch would stay
        // flipped with no save behind it.
        adapter = NotificationSettingsGroupAdapter { type, enabled ->
            if (isOnline()) viewModel.setEnabled(type, enabled)
            else {
                connectionErrorDialog()
                this.adapter.notifyDataSetChanged()
            }
        }
        view.findViewById<RecyclerView>(R.id.notificationSettingsList).apply {
            layoutManager = LinearLayoutManager(context)
            // The qualified this is needed because, inside apply, adapter means the RecyclerView's
            // own property.
            adapter = this@NotificationSettingsFragment.adapter
        }
        // The progress view shows only while the result is Loading. A Success with null data shows
        // an empty list.
        viewModel.getSettingsLiveData().observe(viewLifecycleOwner, Observer { result ->
            view.findViewById<ProgressViewLayout>(R.id.notificationSettingsProgress).visibility =
                    if (result is Result.Loading) View.VISIBLE else View.GONE
            when (result) {
                is Result.Success -> adapter.setGroups(result.data?.groups.orEmpty())
                is Result.Failure -> handleError(result.bmError.first())
                else -> Unit
            }
        })
        viewModel.errorLiveData.observe(viewLifecycleOwner, Observer { handleError(it) })
        if (savedInstanceState == null) viewModel.loadSettings()
    }
}

/*
 * Lists notifications from a NotificationViewModel shared with the activity. It shows a progress
 * view while loading, then the list or an empty message on success, and the first error on
 * failure. A tap marks the item read through the view model and asks the hosting
 * NotificationsActivity to show its detail. A load starts whenever the view is created without
 * saved state.
 */
package co.tallato.appnotification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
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

/** The notifications list; a tap marks the notification read and opens it. */
class NotificationFragment : BaseMvvmFragment() {

    @Inject
    lateinit var analyticsPlatformAdapter: AnalyticsPlatformAdapter

    private lateinit var viewModel: NotificationViewModel
    private lateinit var adapter: NotificationsAdapter

    override fun onInject() {
        CustomerMobileApp.component.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_notifications, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, the view model outlives this fragment while the detail screen
        // replaces it. The factory returns the app component's instance for whatever class is
        // asked, hence the unchecked cast.
        viewModel = ViewModelProviders.of(requireActivity(), object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel?> create(modelClass: Class<T>): T =
                    CustomerMobileApp.appComponent.notificationViewModel as T
        }).get(NotificationViewModel::class.java)
        // The item is marked read before navigating, so the adapter's redraw of the row after this
        // callback shows it no longer bold.
        adapter = NotificationsAdapter { notification ->
            viewModel.markAsRead(notification)
            (lifecycleActivity as? NotificationsActivity)?.showNotification(notification)
        }
        view.findViewById<RecyclerView>(R.id.notificationsList).apply {
            layoutManager = LinearLayoutManager(context)
            // The qualified this is needed because inside apply a bare adapter would mean the
            // RecyclerView's own property.
            adapter = this@NotificationFragment.adapter
        }
        viewModel.getNotificationsLiveData().observe(viewLifecycleOwner, Observer { result ->
            view.findViewById<ProgressViewLayout>(R.id.notificationsProgress).visibility =
                    if (result is Result.Loading) View.VISIBLE else View.GONE
            when (result) {
                is Result.Success -> {
                    // A null list is treated like an empty one, which shows the empty message.
                    val list = result.data.orEmpty()
                    adapter.setNotifications(list)
                    view.findViewById<TextView>(R.id.notificationsEmptyTextView).visibility =
                            if (list.isEmpty()) View.VISIBLE else View.GONE
                }
                is Result.Failure -> handleError(result.bmError.first())
                else -> Unit
            }
        })
        // Returning from the detail screen recreates the view with no saved state, so the list
        // reloads then as well as on first open.
        if (savedInstanceState == null) viewModel.loadNotifications()
    }
}

/*
 * Shows the app's menu groups in a recycler list, filled from a view model and reacting to menu
 * clicks. Dependencies are injected through onInject. onViewCreated then creates the view model,
 * builds the adapter and only after that subscribes to live data, because each emission is written
 * straight into the adapter. Every onResume reloads the groups from the Action carried in the host
 * activity's intent and takes the toolbar title from that intent's title extra. A click on a
 * "native_app_support" item is intercepted while offline.
 */
package co.tallato.menu

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.analytics.AnalyticsPlatformAdapter
import co.tallato.base.BaseMvvmFragment
import co.tallato.sdk.model.common.Action
import co.tallato.sdk.model.menu.MenuItem
import co.tallato.widgets.LinearRecyclerView
import co.tallato.widgets.dynamicmenu.MenuClickManager
import co.tallato.widgets.util.ViewModelFactory
import co.tallato.widgets.util.createViewModel

import javax.inject.Inject

class MenuFragment : BaseMvvmFragment(), MenuClickManager {

    private lateinit var viewModel: MenuViewModel
    private lateinit var menuAdapter: MenuAdapter

    @Inject
    lateinit var analyticsPlatformAdapter: AnalyticsPlatformAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_more_info, container, false)
    }

    override fun onInject() {
        CustomerMobileApp.component.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model must exist before observeLiveData subscribes to it.
        viewModel = createViewModel { CustomerMobileApp.appComponent.menuViewModel }
        initMenuList()
        observeLiveData()
        analyticsPlatformAdapter.moreInfoScreenDisplayed()
    }

    fun getViewModel(): MenuViewModel {
        val viewModelClass = MenuViewModel::class.java
        return ViewModelProviders.of(
                this,
                ViewModelFactory(
                        viewModelClass,
                        this,
                        this,
                        CustomerMobileApp.appComponent.menuViewModel)
        )[viewModelClass]
    }

    override fun onResume() {
        super.onResume()
        // The action is null when there is no host activity or no "EXTRA_KEY_ACTION" extra, and
        // loadMenuGroups then receives null.
        val action = lifecycleActivity?.intent?.takeIf { null != lifecycleActivity && null != it }?.getParcelableExtra<Action>("EXTRA_KEY_ACTION")
        // This runs on every resume, so the groups reload each time the screen comes back to the
        // foreground.
        viewModel.loadMenuGroups(action?.menuGroups)
        val moreInfoTitle = lifecycleActivity?.intent?.getStringExtra("android.intent.extra.TITLE")
        (lifecycleActivity as AppCompatActivity?)?.supportActionBar?.apply {
            setDisplayShowTitleEnabled(true)
            // The title is replaced only when the extra is present; otherwise the existing title
            // stays visible.
            moreInfoTitle?.let {
                title = it
            }
        }
    }

    private fun observeLiveData() = viewModel.run {
        menuListLiveData.observe(this@MenuFragment, Observer {
            // Each emission replaces the adapter's whole set of groups.
            menuAdapter.setMenuGroups(it)
        })
        errorLiveData.observe(this@MenuFragment, Observer {
            handleError(it)
        })
    }

    private fun initMenuList() {
        context?.let {
            menuAdapter = MenuAdapter(it, this)
            // The non-null view relies on this call coming from onViewCreated, after onCreateView
            // has returned the inflated layout.
            view!!.findViewById<LinearRecyclerView>(R.id.moreInfoMenuGroupRecyclerView).setAdapter(menuAdapter)
        }
    }

    override fun onWebViewItemRequiresConnection(): Boolean {
        connectionErrorDialog()
        return true
    }

    override fun getAttachedActivity(): Activity? {
        return lifecycleActivity
    }

    override fun shouldUseTaskStack(): Boolean {
        return false
    }

    override fun onMenuItemClicked(item: MenuItem): Boolean {
        // The screen name is compared case-insensitively, so "Native_App_Support" also matches.
        // The method returns false for every item when online and for every other screen.
        if (!isOnline() && item.action?.screen?.equals("native_app_support", true) == true) {
            connectionErrorDialog()
            return true
        }
        return false
    }

    override fun onActionSheetClicked(actionSheetType: String?) {
    }

    override fun onLogInInitiated() {
    }

    override fun onLogOutInitiated() {
    }
}

/*
 * Shows the settings menu as groups supplied by SettingsViewModel, and handles menu clicks,
 * sign-out and the report bottom sheet. onViewCreated builds the view model, subscribes to its
 * LiveData and then creates the adapter that the menu observer fills. onResume reloads the groups
 * each time; when the user is logged in and online, it first checks user info and security
 * questions. When the config flag is on, a bottom sheet is built once and shown later from an
 * action sheet click, while the hosting activity calls showDorronoDialog with report results.
 */
package co.tallato.settings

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
import co.tallato.R
import co.tallato.analytics.AnalyticsPlatformAdapter
import co.tallato.base.BaseMvvmFragment
import co.tallato.dorrono.DorronoUIComponent
import co.tallato.sdk.Api.ApiUtility
import co.tallato.sdk.TallatoSDK
import co.tallato.sdk.model.menu.MenuItem
import co.tallato.securityquestion.SecurityQuestionActivity
import co.tallato.settings.menu.SettingsMenuAdapter
import co.tallato.widgets.dynamicmenu.MenuClickManager
import co.tallato.widgets.util.showMaterialDialog
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.android.synthetic.main.fragment_settings_dynamic.*
import java.util.Calendar
import javax.inject.Inject

class SettingsFragment : BaseMvvmFragment(), MenuClickManager {

    private lateinit var viewModel: SettingsViewModel

    private lateinit var settingMenuGroupAdapter: SettingsMenuAdapter

    private var start: Calendar? = null

    @Inject
    lateinit var analyticsPlatformAdapter: AnalyticsPlatformAdapter
    private var dorronoBottomSheetDialog: BottomSheetDialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_settings_dynamic, container, false)
    }

    override fun onInject() {
        CustomerMobileApp.component.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The factory returns the app component's instance for any requested class, but
        // ViewModelProviders keeps it in this fragment's store, so the factory only runs when no
        // SettingsViewModel is stored yet.
        viewModel = ViewModelProviders
            .of(this, object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel?> create(modelClass: Class<T>): T =
                    CustomerMobileApp.appComponent.settingsViewModel as T
            })
            .get(SettingsViewModel::class.java)
        // The menu observer writes to the adapter assigned in initMenuList below. LiveData only
        // delivers once the fragment is started, which is after onViewCreated has returned.
        observeLiveData()
        analyticsPlatformAdapter.settingsScreenDisplayed()

        initMenuList()
        val configVariables = confHelper.domain
        // Only the exact region "EU" selects the bytetoken label. A missing domain or region falls
        // back to the tallato label.
        configVariables?.region?.let { region ->
            if (region.contentEquals("EU"))
                brandingNameSettingsMenu.setText(R.string.settings_bytetoken)
            else brandingNameSettingsMenu.setText(R.string.settings_tallato)
        } ?: run {
            brandingNameSettingsMenu.setText(R.string.settings_tallato)
        }
        // The app name fills the placeholder in the settings_mobile_app format string.
        appNameSettingsMenu.text = String.format(getString(R.string.settings_mobile_app), getString(R.string.app_name))
        appVersionSettingsMenu.text = String.format("V %s", "4.43.5")
        appVersionSettingsMenu.contentDescription = String.format(getString(R.string.settings_app_version_is), "4.43.5")

        // Without this flag, dorronoBottomSheetDialog stays null and showDorronoBottomSheet shows
        // nothing.
        if (confHelper.isElertSdkEnabled) {
            setupElertBottomSheet()
        }
    }

    /**
     * This uses the same ViewModelStore as onViewCreated, so it returns whichever
     * SettingsViewModel is already stored. Its factory runs only when none is stored, and it
     * rejects any class other than SettingsViewModel.
     */
    fun getViewModel(): SettingsViewModel {
        val viewModelClass: Class<SettingsViewModel> = SettingsViewModel::class.java
        val viewModel = CustomerMobileApp.appComponent.settingsViewModel
        return ViewModelProviders
            .of(this, object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel?> create(modelClass: Class<T>): T {
                    if (modelClass == viewModelClass) return viewModel as T
                    throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
                }
            })
            .get(SettingsViewModel::class.java)
    }

    private fun observeLiveData() {

        with(viewModel.settingListLiveData) {
            this.observe(this@SettingsFragment, Observer { menuItems ->
                settingMenuGroupAdapter.setMenuGroups(menuItems)
            })
        }

        // An error with this one code also reloads the menu groups, and handleError still runs
        // afterwards for every error, including that one.
        viewModel.errorLiveData.observe(this, Observer { error->
            error.code?.let { errorCode ->
                when(errorCode) {
                    50011 -> viewModel.loadMenuGroups()
                }
            }
            handleError(error)
        })

        // Each emission starts a new SecurityQuestionActivity.
        viewModel.enforceSecurityQuestionsLiveData.observe(this, Observer {
            startActivity(Intent(lifecycleActivity, SecurityQuestionActivity::class.java))
        })
    }

    override fun onResume() {
        super.onResume()
        if (TallatoSDK.isLoggedIn() && ApiUtility.internetIsAvailable(lifecycleActivity)) {
            viewModel.checkUserInfo()
            viewModel.checkIfSecurityQuestionsAreAnswered()
        }
        viewModel.loadMenuGroups()
    }

    override fun onDestroy() {
        // This runs before super.onDestroy, so the view model is cleaned up while the fragment
        // still holds it.
        viewModel.cleanUp()
        super.onDestroy()
    }

    private fun initMenuList() {
        // The adapter receives this fragment as its MenuClickManager, so menu clicks come back to
        // the overrides below. If there is no context, no adapter is assigned.
        context?.let { context ->
            settingMenuGroupAdapter = SettingsMenuAdapter(context, this)
            settingsMenuGroupRecyclerView.adapter = settingMenuGroupAdapter
        }
    }

    override fun getAttachedActivity(): Activity? {
        return lifecycleActivity
    }

    override fun onWebViewItemRequiresConnection(): Boolean {
        connectionErrorDialog()
        return true
    }

    override fun shouldUseTaskStack(): Boolean {
        return false
    }

    override fun onLogOutInitiated() {
        context?.let { context ->
            context.showMaterialDialog(
                R.string.settings_popup_logout_confirmation_title,
                R.string.settings_popup_logout_confirmation_body,
                R.string.settings_popup_signout,
                R.string.receipt_popup_cancel,
                { _, _ ->
                    val userInfo = TallatoSDK.SDKUtility.getUserInfo()
                    TallatoSDK.logout(lifecycleActivity?.applicationContext)
                    userInfo?.let {
                        analyticsPlatformAdapter.signOut(1)
                    }
                    viewModel.loadMenuGroups()
                },
                { _, _ -> })
        }
    }

    override fun onLogInInitiated() {
        start = Calendar.getInstance()
    }

    override fun onMenuItemClicked(item: MenuItem): Boolean {
        // Offline, items with no screen, or with the acknowledgments, account_photo or
        // notifications screen, return false. Any other screen shows the connection dialog and
        // returns true. For example, an offline "Notifications" item matches ignoring case and
        // returns false. Online, the result is always false.
        if (!isOnline()) {
            when {
                item.action?.screen == null -> return false
                item.action?.screen.equals("acknowledgments", true) -> return false
                item.action?.screen.equals("account_photo", true) -> return false
                item.action?.screen.equals("notifications", true) -> return false
                else -> {
                    connectionErrorDialog()
                    return true
                }
            }
        }
        return false
    }

    override fun onActionSheetClicked(actionSheetType: String?) {
        when {
            // The match ignores case. A null type matches nothing, so nothing happens.
            actionSheetType.equals("dorrono_action_sheet", true) -> showDorronoBottomSheet()
        }
    }

    private fun showDorronoBottomSheet() {
        if (lifecycleActivity != null) {
            dorronoBottomSheetDialog?.show()
        }
    }

    private fun setupElertBottomSheet() {
        lifecycleActivity?.let { c ->
            val elertUIComponentTemp = DorronoUIComponent()
            dorronoBottomSheetDialog = BottomSheetDialog(c)
            elertUIComponentTemp.setupDorronoBottomSheet(dorronoBottomSheetDialog!!, c, this)
        }
    }

    /**
     * The content is chosen in this order: success text, then the connection message when
     * errorCode is 0, then errorMessage. For example, a call with (false, "Timeout", 7) shows the
     * failure title with "Timeout". A non-success call with a non-zero code needs a non-null
     * errorMessage, which SettingsActivity supplies because it passes isSuccess as message ==
     * null. lifecycleActivity must be set.
     */
    fun showDorronoDialog(isSuccess: Boolean, errorMessage: String?, errorCode: Int?) {
        val builder = MaterialDialog.Builder(lifecycleActivity!!)
            .title(if (isSuccess) R.string.report_success_pop_up_title else R.string.report_failure_pop_up_title)
        val content = when {
            isSuccess -> getString(R.string.elert_report_success)
            errorCode == 0 -> getString(R.string.report_connection_error_message)
            else -> errorMessage!!
        }
        builder.content(content)
            .positiveText(R.string.ok)
            .positiveColor(confHelper.dataThemeAccentColor)
            .onPositive { dialog, _ -> dialog.dismiss() }
            .show()
    }

}

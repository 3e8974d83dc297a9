/*
 * Backs the settings screen with three LiveData: the menu groups, errors from a session check, and
 * a flag saying security questions must be answered. loadMenuGroups hides session-only entries
 * while signed out and appends a sign-in or sign-out group. checkUserInfo and
 * checkIfSecurityQuestionsAreAnswered each cancel their previous run before starting a new one,
 * and cleanUp cancels both. The injected fields must be set before any of these methods run.
 */
package co.tallato.settings

import androidx.lifecycle.MutableLiveData
import co.tallato.R
import co.tallato.base.BaseViewModel
import co.tallato.domain.model.common.BMError
import co.tallato.helpers.ConfHelper
import co.tallato.sdk.GetPaymentMethods
import co.tallato.sdk.TallatoSDK
import co.tallato.sdk.model.common.Action
import co.tallato.sdk.model.menu.MenuGroup
import co.tallato.sdk.model.menu.MenuItem
import co.tallato.sdk.network_impl.BMNetwork
import co.tallato.sdk.network_impl.BaseNetworkRequestCallback
import co.tallato.securityquestion.UserSecurityQuestionChecker
import co.tallato.settings.menu.SettingsMenuRouter
import java.util.ArrayList
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The settings menu from the configuration ("settings_menu"): the account's entries show only
 * while signed in, and a last entry signs in or out. While signed in, the screen has the server
 * vet the session and the security questions.
 */
class SettingsViewModel : BaseViewModel() {

    @Inject
    lateinit var configHelper: ConfHelper

    @Inject
    lateinit var userSecurityQuestionChecker: UserSecurityQuestionChecker

    @Inject
    lateinit var bmNetwork: BMNetwork

    val settingListLiveData = MutableLiveData<List<MenuGroup>>()
    val errorLiveData = MutableLiveData<BMError>()
    val enforceSecurityQuestionsLiveData = MutableLiveData<Boolean>()

    /**
     * Kept so that a repeated check or cleanUp can unsubscribe the request still in flight.
     */
    private var userCheck: GetPaymentMethods? = null
    private var securityQuestionCheck: Job? = null

    fun loadMenuGroups() {
        val signedIn = TallatoSDK.isLoggedIn()
        // shouldHide is recomputed on every load. An entry hidden while signed out shows again on
        // the first load after signing in.
        val groups = configHelper.conf.settingsMenu.orEmpty().map { group ->
            group.menuItems?.forEach { it.shouldHide = !signedIn && SettingsMenuRouter.needsSession(it) }
            group
        }.toMutableList()
        val session = if (signedIn) MenuItem(application.getString(R.string.settings_sign_out), "exit_filled", Action(SettingsMenuRouter.LOGOUT))
        else MenuItem(application.getString(R.string.settings_sign_in), "enter_filled", Action(SettingsMenuRouter.LOGIN))
        // The session entry sits alone in an untitled group added last, so it always ends the
        // menu.
        groups.add(MenuGroup(null, listOf(session)))
        settingListLiveData.value = groups
    }

    /**
     * The server vets the session on an authenticated request: a device reported lost or stolen
     * (50011) or an expired session comes back in errorLiveData.
     */
    fun checkUserInfo() {
        userCheck?.unSubscribe()
        // The request matters only for its errors: every success callback below is empty, and only
        // a device time error or a server error posts anything.
        userCheck = bmNetwork.getPaymentMethods(configHelper.organization?.uuid, object : BaseNetworkRequestCallback {
            override fun onNetworkRequestSuccessWithResponse(response: Any?) {}
            override fun <T : Any?> onNetworkRequestSuccessWithResponse(responses: ArrayList<T>?) {}
            override fun onNetworkRequestSuccessWithUnexpectedError() {}
            override fun onNetworkRequestSuccessfullyCompleted() {}

            override fun onNetworkRequestSuccessWithDeviceTimeError() {
                errorLiveData.value = BMError(122)
            }

            override fun onNetworkRequestSuccessWithError(error: co.tallato.sdk.BMError?) {
                // A null error is ignored, so errorLiveData changes only when the server names an
                // error.
                error?.let { errorLiveData.value = BMError.fromError(it) }
            }
        })
    }

    fun checkIfSecurityQuestionsAreAnswered() {
        securityQuestionCheck?.cancel()
        securityQuestionCheck = uiScope.launch {
            // Only true is ever posted. Observers act just when enforcement applies and never see
            // a false reset.
            if (userSecurityQuestionChecker.isEnforced()) enforceSecurityQuestionsLiveData.value = true
        }
    }

    fun cleanUp() {
        userCheck?.unSubscribe()
        // Stops both checks so that no result is posted after the screen is gone.
        securityQuestionCheck?.cancel()
    }
}

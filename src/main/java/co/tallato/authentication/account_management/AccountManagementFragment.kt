/*
 * Shows an editable profile form: the field list comes from the view model, is filled with the
 * saved user profile, and edits are sent back as an update request. Text and dropdown events from
 * the adapter are stored in formlyMap under each field's key, and the "update" button sends that
 * map once validation and connectivity checks pass. Results arrive as Loading, Success or Failure
 * through LiveData observed with the view lifecycle, and the same handlers drive the button's
 * loading state. emailAddressChanged is shared with UpdateUserSuccessfulCheckRunnable, which logs
 * the user out when it is set.
 */
package co.tallato.authentication.account_management

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.transition.TransitionManager
import android.util.Log
import android.util.Pair
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.analytics.AnalyticsPlatformAdapter
import co.tallato.authentication.AuthenticationActivity
import co.tallato.base.BaseMvvmFragment
import co.tallato.domain.interactor.authentication.UpdateUserRequestValues
import co.tallato.domain.model.authentication.Formly
import co.tallato.domain.model.common.Result
import co.tallato.domain.model.common.api_response_data.UserProfileData
import co.tallato.formly.adapter.FormlyAdapter
import co.tallato.sdk.model.common.User
import co.tallato.widgets.CheckMarkView
import co.tallato.widgets.LinearRecyclerView
import co.tallato.widgets.transition.SuperAutoTransition
import co.tallato.widgets.util.Util
import com.afollestad.materialdialogs.MaterialDialog
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import rx.subscriptions.CompositeSubscription

class AccountManagementFragment : BaseMvvmFragment() {

    @Inject
    lateinit var analyticsPlatformAdapter: AnalyticsPlatformAdapter

    @Inject
    lateinit var accountManagementViewModel: AccountManagementViewModel

    private lateinit var formlyAdapter: FormlyAdapter
    /**
     * Field key to last trimmed value. Only fields the user edited or picked are present, and the
     * whole map becomes the update request.
     */
    private val formlyMap = mutableMapOf<String, String>()

    private var user: User? = null
    /**
     * Nullable, and tested with == true, so both null and false turn email-change tracking off.
     */
    private var enableEmailVerification: Boolean? = false
    /**
     * Read by UpdateUserSuccessfulCheckRunnable after a save. When true, the update goes through
     * the verification dialog and the user is logged out afterwards.
     */
    internal var emailAddressChanged = false

    /**
     * Holds the adapter subscriptions so onDestroyView can drop them; otherwise a recreated view
     * would add a second set of handlers.
     */
    private val subs = CompositeSubscription()

    private var loadJob: Job? = null

    companion object {
        const val EXTRA_TAG = "ACCOUNT_MANAGEMENT"

        fun newInstance(): AccountManagementFragment {
            return AccountManagementFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)

        // The enter transition waits until startPostponedEnterTransition is called for this
        // fragment.
        postponeEnterTransition()

        val activity = lifecycleActivity as AuthenticationActivity
        activity.supportActionBar?.title = getString(R.string.settings_your_profile)
        activity.enableOrDisableDrawerHack(true)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Removes every item, so the screen shows an empty menu even though
        // setHasOptionsMenu(true) is set.
        menu.clear()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(co.tallato.R.layout.fragment_account_management, container, false)
    }

    override fun onInject() {
        CustomerMobileApp.component.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<LinearRecyclerView>(R.id.accountManagementList).layoutManager = LinearLayoutManager(context)

        formlyAdapter = FormlyAdapter(requireView().findViewById(R.id.accountManagementList), fragmentManager)

        subs.add(formlyAdapter.buttonClicks().subscribe { onButtonClicked(it) })
        subs.add(formlyAdapter.textChanges().subscribe {
            // Only tracked when the organization requires email verification, and only from the
            // email field, so edits of other fields keep an email change
            if (enableEmailVerification == true && it.first.key == "email") {
                this.emailAddressChanged = user?.email != it.second.trim { c -> c <= ' ' }
            }
            updateFormlyModel(it)
        })

        subs.add(formlyAdapter.dropdownSelects().subscribe { updateFormlyModel(it) })

        requireView().findViewById<CheckMarkView>(R.id.checkmark).setMaterialWidth(Util.dpToPx(2.0))
        requireView().findViewById<LinearRecyclerView>(R.id.accountManagementList).adapter = formlyAdapter

        // Runs on the main thread so loadFormly can touch views after getFormly suspends. The job
        // is kept so it can be cancelled with the view.
        loadJob = GlobalScope.launch(Dispatchers.Main) {
            loadFormly()
        }

        requireView().findViewById<CheckMarkView>(R.id.checkmark).setCheckMarkColor(confHelper.getBackgroundThemeAccentColor())
    }

    override fun onDestroyView() {
        // Cancelling first stops a pending loadFormly from calling requireView after the view is
        // gone.
        loadJob?.cancel()
        loadJob = null
        subs.clear()
        super.onDestroyView()
    }

    private fun updateFormlyModel(it: Pair<Formly, String>) {
        // A later event for the same key overwrites the earlier value.
        formlyMap[it.first.key] = it.second.trim()
    }

    internal suspend fun loadFormly() {
        // The field list must be set before the user data arrives, because updateUserDetails fills
        // fields by key through setValue.
        formlyAdapter.setFormlyList(accountManagementViewModel.getFormly())

        requireView().findViewById<LinearRecyclerView>(R.id.accountManagementList)?.post(LoadFormlyRunnable(this))

        // Observed with viewLifecycleOwner as lifecycle owner.
        accountManagementViewModel.getUser().observe(viewLifecycleOwner, LoadFormlyObserver(this))
    }

    internal fun onGetUserResult(it: Result<UserProfileData>?) {
        // Loading is always cleared first and set again only for a Loading result, so a null
        // result just stops the spinner.
        hideLoading()
        it?.let {
            Log.d("AccountManagement", "OnGetUserResult : ${Thread.currentThread().name}")
            when (it) {
                is Result.Loading -> {
                    showLoading()
                }
                is Result.Success -> {
                    updateUserDetails(it.data)
                    analyticsPlatformAdapter.profileLoadingCompleted("success", "")
                }
                is Result.Failure -> {
                    // Only the first error is shown and reported to analytics.
                    val error = it.bmError.first()
                    handleError(error)
                    analyticsPlatformAdapter.profileLoadingCompleted("failure", error.message)
                }
            }
        }
    }

    private fun onButtonClicked(formly: Formly) {
        hideKeyboard()
        // Keys not listed here are ignored.
        when (formly.key) {
            "delete_account" -> {
                val intent = Intent(lifecycleActivity, AuthenticationActivity::class.java)
                        .apply { putExtra("EXTRA_KEY_DEFAULT_SCREEN", "DELETE_ACCOUNT") }
                // Request code 114 is the one onActivityResult checks before finishing.
                startActivityForResult(intent, 114)
            }

            "update" -> {
                // Validation is switched on before the check, so invalid fields show their errors.
                formlyAdapter.enableValidation()
                // The if statements have no braces. An invalid form does nothing, being offline
                // shows the connection dialog, and a changed email must be confirmed in the dialog
                // before updateUser runs.
                if (formlyAdapter.isValid())

                    if (isOnline())
                        if (emailAddressChanged) showVerifyEmailDialog()
                        else updateUser()
                    else connectionErrorDialog()
            }

            "init_delete_account" -> {
                val deleteAccountIntent = Intent(lifecycleActivity, AuthenticationActivity::class.java)
                        .apply { putExtra("EXTRA_KEY_DEFAULT_SCREEN", "INIT_DELETE_ACCOUNT") }
                startActivityForResult(deleteAccountIntent, 114)
            }
        }
    }

    private fun updateUser() {

        // Sends the current formlyMap. Each save observes a new LiveData returned by the view
        // model.
        accountManagementViewModel.updateUser(UpdateUserRequestValues(formlyMap))
                .observe(viewLifecycleOwner, Observer {
                    onUpdateUserResult(it)
                })
    }

    private fun showLoading() {
        hideKeyboard()
        formlyAdapter.setLoading("update", true)
    }

    private fun hideLoading() {
        formlyAdapter.setLoading("update", false)
    }

    private fun onUpdateUserResult(it: Result<UserProfileData>?) {
        hideLoading()
        // Same loading pattern as onGetUserResult. A null result only clears loading.
        if (it is Result.Loading) {
            showLoading()
        } else if (it is Result.Success) {
            // The user is synced to the SDK only when that feature is enabled in the
            // configuration.
            if (confHelper.isElertSdkEnabled())
                Util.userUpdate(lifecycleActivity?.application, it.data?.user)
            updateUserSuccessful()
            analyticsPlatformAdapter.profileUpdated("success", "")
        } else if (it is Result.Failure) {
            val error = it.bmError.first()
            handleError(error)
            analyticsPlatformAdapter.profileUpdated("failure", error.message)
        }
    }

    private fun updateUserSuccessful() {
        // The 300 ms transition animates the list hiding and the container re-centring. doOnEnd
        // runs UpdateUserSuccessfulOnEnd when the animation finishes.
        val transition = SuperAutoTransition()
        transition.duration = 300
        transition.interpolator = LinearOutSlowInInterpolator()
        transition.doOnEnd(UpdateUserSuccessfulOnEnd(this))

        TransitionManager.beginDelayedTransition(requireView().findViewById<NestedScrollView>(R.id.rootLayout), transition)

        requireView().findViewById<LinearRecyclerView>(R.id.accountManagementList).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.listContainer).gravity = Gravity.CENTER
    }


    private fun showVerifyEmailDialog() {
        // Requires the fragment to be attached; the !! throws otherwise.
        MaterialDialog.Builder(lifecycleActivity!!)
                .title(R.string.email_verification_required)
                .positiveText(android.R.string.ok)
                .negativeText(R.string.popup_cancel)
                .content(R.string.msg_email_verification_profile_change)
                .cancelable(false)
                .onPositive { materialDialog, _ ->
                    materialDialog.dismiss()
                    updateUser()
                }
                .onNegative(ShowVerifyEmailDialogNegativeCallback)
                .show()
    }

    private fun updateUserDetails(userProfileData: UserProfileData?) {
        if (userProfileData != null) {

            // Overwritten only when the organization gives a non-null value, so a missing value
            // keeps the earlier setting.
            userProfileData.organizationDetails?.requiresEmailVerification?.let {
                this.enableEmailVerification = it
            }

            this.user = userProfileData.user

            this.user?.let {
                formlyAdapter.setValue("first_name", it.firstName)
                formlyAdapter.setValue("last_name", it.lastName)
                formlyAdapter.setValue("email", it.email)
                formlyAdapter.setValue("username", it.username)
                formlyAdapter.setValue("phone", it.mobile)
                // The "phone" and "mobile" fields both show the mobile number.
                formlyAdapter.setValue("mobile", it.mobile)

                // Destructured by component order. Every address whose type contains "Shipping"
                // writes the same fields, so the last match wins; null parts become empty strings.
                it.addresses?.forEach { (type, _, addressLine1, addressLine2, postalCode, city, state, country) ->
                    if (type!!.contains("Shipping")) {
                        formlyAdapter.setValue("address_line1", addressLine1 ?: "")
                        formlyAdapter.setValue("address_line2", addressLine2 ?: "")
                        formlyAdapter.setValue("postal_code", postalCode ?: "")
                        formlyAdapter.setValue("city", city ?: "")
                        formlyAdapter.setValue("state", state ?: "")
                        formlyAdapter.setValue("country", country ?: "")
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Finishes the host activity when the delete-account screen returns RESULT_OK or 102. Any
        // other result leaves the profile open.
        if (requestCode == 114 && (resultCode == Activity.RESULT_OK
                        || resultCode == 102))
            if (lifecycleActivity != null)
                lifecycleActivity!!.finish()
    }
}

package co.tallato.authentication.change_password

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import androidx.recyclerview.widget.LinearLayoutManager
import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.analytics.AnalyticsPlatformAdapter
import co.tallato.authentication.AuthenticationActivity
import co.tallato.base.BaseMvvmFragment
import co.tallato.domain.model.authentication.Formly
import co.tallato.domain.model.common.Result
import co.tallato.formly.adapter.FormlyAdapter
import co.tallato.widgets.CheckMarkView
import co.tallato.widgets.LinearRecyclerView
import co.tallato.widgets.util.Util
import javax.inject.Inject
import kotlinx.coroutines.launch
import rx.subscriptions.CompositeSubscription

/**
 * Change password: current password, new password and its confirmation ("change_password" saves
 * them); the new password must match its confirmation.
 */
class ChangePasswordFragment : BaseMvvmFragment() {

    @Inject
    lateinit var analyticsPlatformAdapter: AnalyticsPlatformAdapter

    @Inject
    lateinit var changePasswordViewModel: ChangePasswordViewModel

    private lateinit var formlyAdapter: FormlyAdapter
    private val formlyMap = mutableMapOf<String, String>()
    private val subs = CompositeSubscription()

    override fun onInject() {
        CustomerMobileApp.component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (lifecycleActivity as AuthenticationActivity).apply {
            supportActionBar?.title = getString(R.string.change_password_title)
            enableOrDisableDrawerHack(true)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_account_form, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<LinearRecyclerView>(R.id.formList)
        list.layoutManager = LinearLayoutManager(context)
        formlyAdapter = FormlyAdapter(list, fragmentManager)
        subs.add(formlyAdapter.buttonClicks().subscribe { onButtonClicked(it) })
        subs.add(formlyAdapter.textChanges().subscribe { formlyMap[it.first.key] = it.second.trim() })
        list.adapter = formlyAdapter
        view.findViewById<CheckMarkView>(R.id.checkmark).setMaterialWidth(Util.dpToPx(2.0))
        GlobalScope.launch(Dispatchers.Main) { formlyAdapter.setFormlyList(changePasswordViewModel.getFormly()) }
    }

    private fun onButtonClicked(formly: Formly) {
        hideKeyboard()
        if (formly.key == "change_password") {
            formlyAdapter.enableValidation()
            if (formlyAdapter.isValid()) {
                if (isOnline()) changePassword() else connectionErrorDialog()
            }
        }
    }

    private fun changePassword() {
        changePasswordViewModel.changePassword(formlyMap).observe(viewLifecycleOwner, Observer {
            formlyAdapter.setLoading("change_password", it is Result.Loading)
            when (it) {
                is Result.Success -> onPasswordChanged()
                is Result.Failure -> handleError(it.bmError.first())
                else -> Unit
            }
        })
    }

    /** The form gives way to the message and the check mark, then the screen closes. */
    private fun onPasswordChanged() {
        val view = requireView()
        view.findViewById<LinearRecyclerView>(R.id.formList).visibility = View.GONE
        view.findViewById<LinearLayout>(R.id.listContainer).gravity = Gravity.CENTER
        view.findViewById<TextView>(R.id.formMessage).apply {
            text = getString(R.string.change_password_done)
            setTextColor(confHelper.getBackgroundThemePrimaryTextColor())
            visibility = View.VISIBLE
        }
        view.findViewById<CheckMarkView>(R.id.checkmark).apply {
            setCheckMarkColor(confHelper.getBackgroundThemeAccentColor())
            visibility = View.VISIBLE
            isSelected = true
            postDelayed({ lifecycleActivity?.takeUnless { it.isFinishing }?.finish() }, 1000)
        }
    }

    override fun onDestroyView() {
        subs.clear()
        super.onDestroyView()
    }

    companion object {
        const val EXTRA_TAG = "CHANGE_PASSWORD"
    }
}

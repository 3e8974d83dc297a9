package co.tallato.authentication.sign_up

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.analytics.AnalyticsPlatformAdapter
import co.tallato.authentication.AuthenticationActivity
import co.tallato.authentication.voucher_code.VoucherCodeFragment
import co.tallato.base.BaseMvvmFragment
import co.tallato.domain.model.authentication.Formly
import co.tallato.formly.adapter.FormlyAdapter
import co.tallato.securityquestion.SecurityQuestionActivity
import co.tallato.securityquestion.signup.SecurityQuestionSignUpFragment
import co.tallato.widgets.LinearRecyclerView
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import rx.subscriptions.CompositeSubscription

/**
 * Sign-up: the organization's form ("sign_up" sends it), the security questions when the
 * organization asks for them, then the voucher (offer code) step with the new account signed in.
 */
class SignUpFragment : BaseMvvmFragment() {

    @Inject
    lateinit var analyticsPlatformAdapter: AnalyticsPlatformAdapter

    @Inject
    lateinit var viewModel: SignUpViewModel

    private lateinit var formlyAdapter: FormlyAdapter
    private val formlyMap = mutableMapOf<String, String>()
    private val subs = CompositeSubscription()

    override fun onInject() {
        CustomerMobileApp.component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (lifecycleActivity as AuthenticationActivity).apply {
            supportActionBar?.title = getString(R.string.sign_up_title)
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
        subs.add(formlyAdapter.dropdownSelects().subscribe { formlyMap[it.first.key] = it.second.trim() })
        list.adapter = formlyAdapter
        GlobalScope.launch(Dispatchers.Main) { formlyAdapter.setFormlyList(viewModel.getFormly()) }

        viewModel.loadingLiveData.observe(viewLifecycleOwner, Observer { formlyAdapter.setLoading(SIGN_UP_BUTTON, it) })
        viewModel.errorLiveData.observe(viewLifecycleOwner, Observer {
            formlyAdapter.setLoading(SIGN_UP_BUTTON, false)
            handleError(it)
        })
        // Signed in: the voucher step replaces the form, so Back leaves with the new session.
        viewModel.loginLiveData.observe(viewLifecycleOwner, Observer {
            (lifecycleActivity as AuthenticationActivity).showScreen(VoucherCodeFragment.EXTRA_TAG, false)
        })
    }

    private fun onButtonClicked(formly: Formly) {
        hideKeyboard()
        if (formly.key == SIGN_UP_BUTTON) {
            formlyAdapter.enableValidation()
            if (formlyAdapter.isValid()) {
                when {
                    !isOnline() -> connectionErrorDialog()
                    viewModel.securityQuestionsRequired() && viewModel.securityQuestionAnswers == null ->
                        startActivityForResult(Intent(lifecycleActivity, SecurityQuestionActivity::class.java)
                                .putExtra("SECURITY_QUESTIONS_SIGN_UP", true), REQUEST_SECURITY_QUESTIONS)
                    else -> viewModel.signUp(formlyMap)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_SECURITY_QUESTIONS && resultCode == Activity.RESULT_OK && data != null) {
            viewModel.securityQuestionAnswers = SecurityQuestionSignUpFragment.answersOf(data)
            viewModel.signUp(formlyMap)
        }
    }

    override fun onDestroyView() {
        subs.clear()
        super.onDestroyView()
    }

    companion object {
        const val EXTRA_TAG = "SIGN_UP"
        private const val SIGN_UP_BUTTON = "sign_up"
        private const val REQUEST_SECURITY_QUESTIONS = 118
    }
}

/*
 * Runs the sign-in screen: the binding model emits the typed fields, which go to the view model's
 * signIn when online. Each social button hands a provider object to startSocialSignIn, which keeps
 * it so onActivityResult can forward results to it. The provider answers through the
 * SocialSignInCallback methods: success passes its token to the view model, while cancel or error
 * drops the kept provider. The view model's loading LiveData swaps the form for a spinner, errors
 * go to handleError, and login shows the check mark before the host is told.
 */
package co.tallato.authentication.signin

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.analytics.AnalyticsPlatformAdapter
import co.tallato.authentication.AuthenticationActivity
import co.tallato.authentication.signin.binding.SignInBindingAdapter
import co.tallato.authentication.signin.binding.SignInBindingConfig
import co.tallato.authentication.signin.socialsignin.AppleSignIn
import co.tallato.authentication.signin.socialsignin.FacebookSignIn
import co.tallato.authentication.signin.socialsignin.GoogleSignIn
import co.tallato.authentication.signin.socialsignin.SocialSignIn
import co.tallato.authentication.signin.socialsignin.SocialSignInCallback
import co.tallato.authentication.signin.socialsignin.SocialSignInConfig
import co.tallato.base.BaseMvvmFragment
import co.tallato.databinding.FragmentSignInBinding
import co.tallato.sdk.TallatoSDK
import co.tallato.widgets.util.Util
import javax.inject.Inject

/**
 * Sign in with e-mail and password, or through Google, Facebook or Apple (the buttons the
 * configuration names); links to the forgot-password and sign-up screens. On success the host
 * closes with RESULT_OK.
 */
class SignInFragment : BaseMvvmFragment(), SocialSignInCallback {

    @Inject
    lateinit var analyticsPlatformAdapter: AnalyticsPlatformAdapter

    /**
     * Taken from the app component in onCreate rather than injected, so it can only be used from
     * onCreate on.
     */
    private lateinit var viewModel: SignInViewModel
    private lateinit var binding: FragmentSignInBinding
    private val model = SignInBindingAdapter()
    /**
     * The provider whose flow is running; onActivityResult forwards to it, and null means no flow
     * is waiting for a result.
     */
    private var socialSignIn: SocialSignIn? = null

    override fun onInject() {
        CustomerMobileApp.component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = CustomerMobileApp.appComponent.signInViewModel
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSignInBinding.inflate(inflater, container, false)
        val customerMobile = confHelper.conf.clients?.customerMobile
        binding.model = model
        // Without a customer-mobile configuration the social list is null and the logo flag is
        // false.
        binding.config = SignInBindingConfig(customerMobile?.socialSignInList, customerMobile?.shouldShowLogoInSignin == true)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Here, not in onCreate: Back from the forgot-password or sign-up screen shows this view again.
        (lifecycleActivity as AuthenticationActivity).apply {
            supportActionBar?.title = getString(R.string.sign_in_title)
            enableOrDisableDrawerHack(true)
        }
        binding.signInCheckMarkView.setMaterialWidth(Util.dpToPx(2.0))
        binding.signInCheckMarkView.setCheckMarkColor(confHelper.getBackgroundThemeAccentColor())
        // Each emission is a submit: the keyboard is hidden, then signIn runs with null fields
        // sent as empty strings, or the connection dialog shows when offline.
        model.getSignInFields().observe(viewLifecycleOwner, Observer { fields ->
            hideKeyboard()
            if (isOnline()) viewModel.signIn(fields.email.orEmpty(), fields.password.orEmpty()) else connectionErrorDialog()
        })
        binding.forgotPasswordTextView.setOnClickListener {
            (lifecycleActivity as AuthenticationActivity).showScreen(AuthenticationActivity.FORGOT_PASSWORD)
        }
        binding.signUpTextView.setOnClickListener {
            (lifecycleActivity as AuthenticationActivity).showScreen(AuthenticationActivity.SIGN_UP)
        }
        binding.googleSignInButton.setOnClickListener { startSocialSignIn(GoogleSignIn(GOOGLE)) }
        binding.facebookSignInButton.setOnClickListener { startSocialSignIn(FacebookSignIn(FACEBOOK)) }
        binding.appleSignInButton.setOnClickListener { startSocialSignIn(AppleSignIn(APPLE)) }

        // INVISIBLE keeps the form's space while the spinner shows; GONE takes the spinner out of
        // the layout once loading ends.
        viewModel.loadingLiveData.observe(viewLifecycleOwner, Observer { loading ->
            binding.signInGroup.visibility = if (loading) View.INVISIBLE else View.VISIBLE
            binding.progressViewSignIn.visibility = if (loading) View.VISIBLE else View.GONE
        })
        viewModel.errorLiveData.observe(viewLifecycleOwner, Observer { handleError(it) })
        viewModel.loginLiveData.observe(viewLifecycleOwner, Observer { onSignedIn() })
    }

    private fun startSocialSignIn(signIn: SocialSignIn) {
        if (!isOnline()) {
            connectionErrorDialog()
            return
        }
        // Stored before the flow starts so that the result arriving later in onActivityResult
        // reaches this provider.
        socialSignIn = signIn
        signIn.signIn(SocialSignInConfig(this, this))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result goes to the kept provider, which ignores requests that are not its own;
        // with none kept, nothing happens.
        socialSignIn?.activityResult(requestCode, resultCode, data, SocialSignInConfig(this, this))
    }

    override fun onSignInSuccess(token: String?, email: String?, name: String?, signInType: String) {
        viewModel.socialSignIn(token, email, name, signInType)
    }

    override fun onSignInCancelled() {
        socialSignIn = null
    }

    override fun onSignInError(errorCode: String?, errorMessage: String?, signInType: String) {
        socialSignIn = null
        // Google's message starts with its code ("7: "); with nothing after it, the general text shows.
        val said = errorMessage?.removePrefix("$errorCode:")?.trim()
        // A null message also gives the generic text; when something remains after the prefix, the
        // dialog shows the full message, prefix included.
        showDefaultErrorDialog(errorMsg = if (said.isNullOrEmpty()) getString(R.string.something_went_wrong) else errorMessage)
    }

    /** The check mark, then the host closes with the session started. */
    private fun onSignedIn() {
        binding.progressViewSignIn.visibility = View.GONE
        binding.signInCheckMarkView.visibility = View.VISIBLE
        binding.signInCheckMarkView.isSelected = true
        // Without stored user info the name text is left as it was.
        TallatoSDK.SDKUtility.getUserInfo()?.let {
            binding.signInUserNameTextView.text = it.getFullName()
        }
        // The 400 ms delay lets the check mark show before the host closes; the as? cast yields
        // null and skips the call when there is no AuthenticationActivity host by then.
        binding.signInCheckMarkView.postDelayed({
            (lifecycleActivity as? AuthenticationActivity)?.onSignedIn()
        }, 400)
    }

    companion object {
        const val EXTRA_TAG = "SIGN_IN"
        /**
         * Provider names given to each provider object; the same strings name the buttons in the
         * configuration's social sign-in list.
         */
        const val GOOGLE = "google"
        const val FACEBOOK = "facebook"
        const val APPLE = "apple"

        fun newInstance(): SignInFragment = SignInFragment()
    }
}

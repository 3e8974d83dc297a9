/*
 * Shows a support form whose fields come from the view model, keeps each field's latest text in a
 * key-to-text map, and sends that map as a support mail when the submit button is clicked.
 * onViewCreated sets the retained view model, registers the LiveData observers, builds the adapter
 * and subscribes to its click and text streams, and then requests the forms. The view model drives
 * the submit button's loading state, errors and success through LiveData. On success the list is
 * hidden with an animated transition, the check mark is selected, and the host activity finishes
 * two seconds later.
 */
package co.tallato.nativeappsupport

import android.os.Bundle
import android.util.Pair
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.transition.TransitionManager

import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.base.BaseMvvmFragment
import co.tallato.domain.model.authentication.Formly
import co.tallato.domain.model.common.Display
import co.tallato.formly.adapter.FormlyAdapter
import co.tallato.widgets.transition.SuperAutoTransition
import co.tallato.widgets.util.Util

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_native_app_support.*

import rx.subscriptions.CompositeSubscription

class NativeAppSupportFragment: BaseMvvmFragment() {

    /**
     * Injected here, then replaced in onViewCreated by the instance the ViewModelProvider keeps,
     * so every later call uses that retained one.
     */
    @Inject
    lateinit var nativeAppSupportViewModel: NativeAppSupportViewModel

    private lateinit var formlyAdapter: FormlyAdapter
    /**
     * Holds one entry per field key that has had a text change, with its trimmed text; it is
     * passed as it stands to sendAppSupportMail.
     */
    private val formlyMap = mutableMapOf<String, String>()
    private val subs = CompositeSubscription()

    override fun onInject() {
        CustomerMobileApp.component.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_native_app_support, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val appSupportViewModel = CustomerMobileApp.appComponent.nativeAppSupportViewModel
        // Hands the component's view model to the provider so it is retained across configuration changes
        nativeAppSupportViewModel = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = appSupportViewModel as T
        }).get(NativeAppSupportViewModel::class.java)
        // Observers are registered before the adapter exists and before getForms runs at the end
        // of this method.
        observerLiveData()
        appSupportList?.layoutManager = LinearLayoutManager(context)
        formlyAdapter = FormlyAdapter(appSupportList, fragmentManager)
        // Both subscriptions go into subs so onDestroyView can release them together.
        subs.add(formlyAdapter.buttonClicks()?.subscribe { onButtonClicked(it) })
        subs.add(formlyAdapter.textChanges().subscribe { updateFormlyModel(it) })

        checkMarkAppSupport?.apply { setMaterialWidth(Util.dpToPx(2.0)) }
        appSupportList?.adapter = formlyAdapter
        nativeAppSupportViewModel.getForms()

    }

    override fun onDestroyView() {
        subs.clear()
        super.onDestroyView()
    }

    private fun observerLiveData() {
        observeFormLiveData()
        observeNativeAppSupportMailLiveData()
        observeErrorLiveData()
        observeDisplayLiveData()
    }

    private fun observeFormLiveData() {
        nativeAppSupportViewModel.nativeAppSupportFormsLiveData.observe(this,FormLiveDataObserver(this))
    }

    private fun observeNativeAppSupportMailLiveData() {
        nativeAppSupportViewModel.sentAppSupportMailLiveData.observe(this, Observer {
            it?.apply { onAppSupportEmailSentSuccessfully() }
        })
    }

    private fun observeErrorLiveData() {
        nativeAppSupportViewModel.errorLiveData.observe(this, Observer {
            it?.apply { handleError(it) }
        })
    }

    private fun observeDisplayLiveData() {
        nativeAppSupportViewModel.displayLiveData.observe(this, Observer {
            // Loading hides the keyboard and puts the button keyed app_support_submit into loading
            // state, and ShowContent takes it out again; any other Display value is ignored.
            when(it) {
                is Display.EmptyState.ShowContent -> formlyAdapter.setLoading("app_support_submit", false)
                is Display.EmptyState.Loading -> {
                    hideKeyboard()
                    formlyAdapter.setLoading("app_support_submit",true)
                }
            }
        })
    }

    private fun onButtonClicked(formly: Formly) {
        hideKeyboard()
        when (formly.key) {
            "app_support_submit" -> {
                // Field checks are turned on at a submit attempt. The mail is sent only when the
                // form is valid and the device is online; when it is valid but offline, a
                // connection error dialog is shown instead.
                formlyAdapter.enableValidation()
                if (formlyAdapter.isValid()) {
                    if (isOnline()) nativeAppSupportViewModel.sendAppSupportMail(formlyMap) else connectionErrorDialog()
                }
            }
        }    }

    private fun onAppSupportEmailSentSuccessfully() {
        val transition = SuperAutoTransition()
        transition.setDuration(300)
        transition.interpolator = LinearOutSlowInInterpolator()
        transition.doOnEnd(Runnable {
            checkMarkAppSupport?.isSelected = true
            checkMarkAppSupport?.postDelayed({
                // Runs 2000 ms after the check mark is selected, so it finishes the activity only
                // if one is still attached and not already finishing.
                if (lifecycleActivity != null && lifecycleActivity?.isFinishing?.not() == true) {
                    lifecycleActivity?.finish()
                }
            }, 2000)
        })
        // Called before the visibility and gravity changes so the transition animates them; its
        // end callback then selects the check mark.
        TransitionManager.beginDelayedTransition(root_layout, transition)
        appSupportList?.visibility = View.GONE
        nativeAppSupportListContainer?.gravity = Gravity.CENTER
    }

    private fun updateFormlyModel(value: Pair<Formly, String>) {
        // A later edit to the same key overwrites the earlier text, and a field holding only
        // spaces is stored as an empty string.
        formlyMap[value.first.key] = value.second.trim()
    }

    companion object {
        /**
         * Takes no arguments, so every instance starts with an empty field map.
         */
        fun newInstance(): NativeAppSupportFragment {
            return NativeAppSupportFragment()
        }
    }

}

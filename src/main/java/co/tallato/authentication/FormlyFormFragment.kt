/*
 * Base of the account forms built from a server description: each subclass gives the title, the
 * key of its submit button, how the form is loaded and what submitting does. onViewCreated
 * connects the adapter's button and text streams, then loads the form in a coroutine on the main
 * thread. Typed values collect in formlyMap, which onSubmit implementations read. The
 * subscriptions and the loading job last only as long as the view and are dropped in
 * onDestroyView.
 */
package co.tallato.authentication

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import co.tallato.R
import co.tallato.base.BaseMvvmFragment
import co.tallato.domain.model.authentication.Formly
import co.tallato.domain.model.common.Result
import co.tallato.formly.adapter.FormlyAdapter
import co.tallato.widgets.CheckMarkView
import co.tallato.widgets.LinearRecyclerView
import co.tallato.widgets.util.Util
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import rx.subscriptions.CompositeSubscription

/**
 * A server-driven (formly) form of the authentication screens: the title, the form, the values
 * typed into it, and its button, which validates the form before [onSubmit] runs.
 */
abstract class FormlyFormFragment(@StringRes private val titleRes: Int, protected val buttonKey: String) : BaseMvvmFragment() {

    /**
     * Recreated with each view in onViewCreated; subclasses use it to show loading on the submit
     * button.
     */
    protected lateinit var formlyAdapter: FormlyAdapter
    /**
     * Maps each field key to its trimmed text and is kept by the fragment across views; a later
     * edit of the same field replaces the earlier value.
     */
    protected val formlyMap = mutableMapOf<String, String>()
    /**
     * Cleared rather than unsubscribed in onDestroyView, so it still accepts the subscriptions a
     * new view adds.
     */
    protected val subs = CompositeSubscription()
    /**
     * The form load of the current view, kept so onDestroyView can cancel it.
     */
    private var formJob: Job? = null

    /** The form's fields and buttons, or why they could not be had. */
    protected abstract suspend fun loadFormly(): Result<MutableList<Formly>>

    /** The form is valid and its button was pressed. */
    protected abstract fun onSubmit()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (lifecycleActivity as AuthenticationActivity).apply {
            supportActionBar?.title = getString(titleRes)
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
        // Runs on the main thread so the adapter can be filled directly; isAdded stops a failure
        // that arrives after the fragment has left from showing a dialog.
        formJob = GlobalScope.launch(Dispatchers.Main) {
            when (val form = loadFormly()) {
                is Result.Success -> formlyAdapter.setFormlyList(form.data ?: mutableListOf())
                // Without the server the form bases' connection (or error) dialog shows.
                is Result.Failure -> if (isAdded) handleError(form.bmError.first())
                else -> Unit
            }
        }
    }

    private fun onButtonClicked(formly: Formly) {
        hideKeyboard()
        // Other buttons only hide the keyboard; validation is switched on only when the submit
        // button is pressed, and then the whole form is checked.
        if (formly.key == buttonKey) {
            formlyAdapter.enableValidation()
            if (formlyAdapter.isValid()) onSubmit()
        }
    }

    /** The form gives way to the message and the check mark. */
    protected fun showDone(message: String): CheckMarkView {
        // Throws when the fragment has no view; returns the check mark so the caller can schedule
        // the next step on it, such as closing the screen.
        val view = requireView()
        view.findViewById<LinearRecyclerView>(R.id.formList).visibility = View.GONE
        view.findViewById<LinearLayout>(R.id.listContainer).gravity = Gravity.CENTER
        view.findViewById<TextView>(R.id.formMessage).apply {
            text = message
            setTextColor(confHelper.getBackgroundThemePrimaryTextColor())
            visibility = View.VISIBLE
        }
        return view.findViewById<CheckMarkView>(R.id.checkmark).apply {
            setCheckMarkColor(confHelper.getBackgroundThemeAccentColor())
            visibility = View.VISIBLE
            isSelected = true
        }
    }

    override fun onDestroyView() {
        // Stops the stream callbacks and the load before the view goes, so neither touches a list
        // that no longer exists.
        subs.clear()
        formJob?.cancel()
        formJob = null
        super.onDestroyView()
    }
}

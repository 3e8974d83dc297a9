/*
 * Lets a signed-in user pick a fare media category in a spinner, enter a nickname and create a
 * virtual card through the view model. onViewCreated binds the injected view model, fills the
 * fixed success texts, starts the observers and wires the create button. onResume then either
 * loads categories or asks the view model for the sign-in layout. The spinner selection is kept in
 * fareCategoryId, which the button handler sends along with the nickname. On success the form is
 * hidden, a success panel is shown and announced for accessibility, and the activity result
 * becomes RESULT_OK.
 */
package co.tallato.manage.createOrLinkVirtualCard.createVirtualCard

import android.app.Activity.RESULT_OK
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.IMPORTANT_FOR_ACCESSIBILITY_YES
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.base.BaseMvvmFragment
import co.tallato.sdk.TallatoSDK
import co.tallato.widgets.util.setCursorForEditTextInAccessibilityMode
import com.google.android.material.textfield.TextInputEditText

class CreateVirtualCardFragment : BaseMvvmFragment() {

    lateinit var viewModel: CreateVirtualCardViewModel
    /**
     * Holds the fareMediaId of the latest spinner selection. It stays null until the spinner
     * reports a selection.
     */
    var fareCategoryId : String? = null

    companion object {
        fun newInstance() = CreateVirtualCardFragment()
    }

    override fun onInject() {
        CustomerMobileApp.component.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_create_virtual_card, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ViewModelProviders keeps the view model per fragment, so the factory below only runs the
        // first time. Later calls return the stored instance.
        val createVirtualCardViewModel: ViewModel = CustomerMobileApp.appComponent.createVirtualCardViewModel
        // Factory hands out the injected view model instance
        viewModel = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                createVirtualCardViewModel as T
        }).get(CreateVirtualCardViewModel::class.java)
        // Must run after the view exists, because every lookup uses requireView.
        updateViewText()
        observeLiveData(view.context)
        requireView().findViewById<Button>(R.id.buttonCreateVirtualCard).setOnClickListener {
            onCreateVirtualCardButtonClick()
        }
        setAccessibilityOnTextInputField()
    }

    private fun observeLiveData(context: Context) {
        observeFareMediaCategoriesLiveData(context)
        observeCreateVirtualCardLiveData()
        observeErrorLiveData()
        observeDisplayLiveData()
        observeNetworkErrorLiveData()
    }

    private fun observeNetworkErrorLiveData() {
        viewModel.networkErrorLiveData.observe(this, Observer {
            connectionErrorDialog()
        })
    }

    private fun observeCreateVirtualCardLiveData() {
        // The emitted value is ignored, so any emission counts as success.
        viewModel.createVirtualCartLiveData.observe(this, Observer {
            showCreateVirtualCardSuccess()
        })
    }

    private fun observeDisplayLiveData() {
        viewModel.displayLiveData.observe(this, Observer {
            it?.let { display -> showDisplay(display) }
        })
    }

    private fun observeErrorLiveData() {
        // The pair's first value goes to handleError when online, after which loading is hidden.
        // Offline, the second value selects the offline empty layout instead, and loading is left
        // to that layout.
        viewModel.errorVirtualLiveData.observe(this, Observer {
            if (it != null) {
                if (isOnline()) {
                    handleError(it.first)
                    viewModel.hideLoading()
                } else {
                    viewModel.showOfflineEmptyLayout(it.second)
                }
            }
        })
    }

    private fun observeFareMediaCategoriesLiveData(context: Context) {
        viewModel.fareMediaCategoriesLiveData.observe(this, Observer { fareCategories ->
            val fareMediaCategoriesList: MutableList<String> = java.util.ArrayList()
            // Names are added in the same order as fareCategories, so a spinner position maps
            // straight back to a category. A null emission throws here.
            fareCategories!!.forEach {
                val categoryName = it.categoryName
                fareMediaCategoriesList.add(categoryName)
            }

            ArrayAdapter(
                context,
                android.R.layout.simple_spinner_item,
                fareMediaCategoriesList
            )
                .also { adapter ->
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    requireView().findViewById<Spinner>(R.id.spinnerCategory)?.let {
                        it.adapter = adapter
                    }
                    requireView().findViewById<Spinner>(R.id.spinnerCategory)?.let {
                        it.onItemSelectedListener = object :
                            AdapterView.OnItemSelectedListener {
                            override fun onItemSelected(
                                parent: AdapterView<*>,
                                view: View?,
                                position: Int,
                                id: Long
                            ) {
                                // Position 1, for example, gives fareCategories[1].fareMediaId. A
                                // Spinner normally reports its first item once laid out, so the id
                                // is set even if the user never touches the spinner.
                                fareCategoryId = fareCategories[position].fareMediaId
                            }

                            override fun onNothingSelected(parent: AdapterView<*>) {}
                        }
                    }
                }

        })
    }

    private fun updateViewText() {
        requireView().findViewById<TextView>(R.id.textViewOrderSuccessful1)?.let {
            // Joins the two strings with no separator, so "A" and "B" give "AB".
            val text = java.lang.String.format(
                "%s%s",
                getString(R.string.popup_success),
                getString(R.string.receipt_exclamation)
            )
            it.text = text
        }

        requireView().findViewById<TextView>(R.id.textViewOrderSuccessful2)
            ?.apply { text = getString(R.string.fare_medium_card_added_success_body) }
        requireView().findViewById<Button>(R.id.buttonMyTickets)
            ?.apply { text = getString(R.string.ok) }
        // Reads the two texts set just above and joins them with a space, so a screen reader
        // speaks the panel as one phrase.
        requireView().findViewById<LinearLayout>(R.id.linearLayoutOrderSuccessTexts)
            ?.apply {
                contentDescription =
                    "${requireView().findViewById<TextView>(R.id.textViewOrderSuccessful1)?.text} ${
                        requireView().findViewById<TextView>(
                            R.id.textViewOrderSuccessful2
                        )?.text
                    }"
            }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first time, so the list or the sign-in layout
        // reflects the login state at that moment.
        loadFareMediaCategories()
    }

    fun loadFareMediaCategories() {
        when (TallatoSDK.isLoggedIn()) {
            true -> {
                viewModel.getFareMediaCategories()
            }
            else -> viewModel.showSignInEmptyLayout()
        }
    }

    private fun onCreateVirtualCardButtonClick()
    {
        val selectedCategoryId = fareCategoryId
        // The nickname is read when the button is clicked; an empty field gives an empty string.
        val cardNickname = requireView().findViewById<TextInputEditText>(R.id.editTextCardNickname)?.text.toString()
        // The category id is passed as is, null included when the spinner has reported no
        // selection.
        viewModel.createVirtualCard(selectedCategoryId,cardNickname)
    }

    private fun showCreateVirtualCardSuccess(){
        // The result is set at once, so the calling screen sees RESULT_OK even if the user leaves
        // with Back instead of the OK button.
        lifecycleActivity?.let{it.setResult(RESULT_OK)}
        // INVISIBLE rather than GONE keeps the form's space in the layout while the success panel
        // is shown.
        requireView()
            .findViewById<LinearLayout>(R.id.linearLayoutMainContent)?.let { it.visibility = View.INVISIBLE }
        requireView()
            .findViewById<LinearLayout>(R.id.linearLayoutOrderSuccessful)?.let { it.visibility = VISIBLE }
        // The text group must be important for accessibility before the announcement and focus
        // event below can reach it.
        requireView().findViewById<LinearLayout>(R.id.linearLayoutOrderSuccessTexts)?.let { it.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES }
        requireView().findViewById<LinearLayout>(R.id.linearLayoutOrderSuccessTexts)?.let {
            it.announceForAccessibility(
                requireView().findViewById<TextView>(R.id.textViewOrderSuccessful1)?.text
            )
        }
        requireView().findViewById<LinearLayout>(R.id.linearLayoutOrderSuccessTexts)?.let{
            // Posting delays the focus event until after the visibility changes above are
            // processed, so the newly shown panel can take accessibility focus.
            it.post {
                requireView().findViewById<LinearLayout>(R.id.linearLayoutOrderSuccessTexts)?.let{
                    it.sendAccessibilityEvent(
                        AccessibilityEvent.TYPE_VIEW_FOCUSED
                    )
                }
            }
        }
        requireView().findViewById<Button>(R.id.buttonMyTickets)?.let {
            it.setOnClickListener {
                // Sets the result again before closing, so the outcome does not depend on the
                // earlier call.
                lifecycleActivity?.setResult(RESULT_OK)
                lifecycleActivity?.finish()
            }
        }
    }

    private fun setAccessibilityOnTextInputField() {
        // Skipped when the fragment has no context.
        context?.let {
            it.setCursorForEditTextInAccessibilityMode(
                mutableListOf(
                   requireView().findViewById<TextInputEditText>(R.id.editTextCardNickname)
                )
            )
        }
    }
}

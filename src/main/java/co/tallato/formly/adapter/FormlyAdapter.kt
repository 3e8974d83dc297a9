/*
 * Renders a list of Formly field descriptions in a RecyclerView by handing each item to one of
 * several adapter delegates chosen by field type. User text edits, dropdown picks and button
 * clicks come back as Rx observables, fed by subjects that the adapter shares with those
 * delegates. Items have stable ids built from the hash of their key, so later calls such as
 * setValue, setLoading and isValid find the bound view holder through findViewHolderForItemId.
 * Fields with no attached holder are skipped by these calls. Validation combines each validatable
 * holder's own check with manual cross-field equality rules, so setFormlyList must run before any
 * of these lookups, and cleanUp ends the internal subscription.
 */
package co.tallato.formly.adapter

import android.text.InputFilter
import android.util.Pair
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import co.tallato.CustomerMobileApp
import co.tallato.domain.model.authentication.Formly
import co.tallato.formly.adapter.viewholder.FormlyViewHolder
import co.tallato.formly.adapter.viewholder.InputViewHolder
import co.tallato.formly.adapter.viewholder.LoadingViewHolder
import co.tallato.formly.adapter.viewholder.Validatable
import co.tallato.formly.adapter.viewholder.ValidatableViewHolder
import co.tallato.formly.adapterdelegates.ButtonAdapterDelegate
import co.tallato.formly.adapterdelegates.CheckBoxAdapterDelegate
import co.tallato.formly.adapterdelegates.DatePickerAdapterDelegate
import co.tallato.formly.adapterdelegates.EditTextAdapterDelegate
import co.tallato.formly.adapterdelegates.EmailAdapterDelegate
import co.tallato.formly.adapterdelegates.FormlyDelegatesValidator
import co.tallato.formly.adapterdelegates.MultiLineTextInputAdapterDelegate
import co.tallato.formly.adapterdelegates.MultiSpinnerAdapterDelegate
import co.tallato.formly.adapterdelegates.NumericInputAdapterDelegate
import co.tallato.formly.adapterdelegates.PasswordAdapterDelegate
import co.tallato.formly.adapterdelegates.PhoneAdapterDelegate
import co.tallato.formly.adapterdelegates.SpinnerAdapterDelegate
import co.tallato.formly.adapterdelegates.SwitchAdapterDelegate
import co.tallato.formly.adapterdelegates.TextAdapterDelegate
import co.tallato.formly.validation.ManualValidation
import co.tallato.helpers.ConfHelper
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import javax.inject.Inject
import rx.Observable
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription

/**
 * recyclerView is used both to look up bound holders by item id and to request a layout after
 * button clicks. fragmentManager is dereferenced with !! in init, so it must be non-null.
 */
class FormlyAdapter(val recyclerView: RecyclerView, fragmentManager: FragmentManager?) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>(), Validatable {
    /**
     * Filled by the inject call at the start of init, before any delegate is built with it.
     */
    @Inject
    lateinit var confHelper: ConfHelper

    @Inject
    lateinit var formlyDelegatesValidator: FormlyDelegatesValidator


    /**
     * Items in display order; every position the RecyclerView passes in is an index into this
     * list.
     */
    private val formlyList: MutableList<Formly> = mutableListOf()
    private val delegatesManager: AdapterDelegatesManager<List<Formly>>
    /**
     * Shared by every delegate that takes it, including the checkbox, date picker and
     * multi-spinner ones. It emits each field paired with its new value.
     */
    private val textChanges = PublishSubject.create<Pair<Formly, String>>()
    /**
     * Besides being exposed through buttonClicks(), it also drives the internal relayout
     * subscription.
     */
    private val buttonClicks = PublishSubject.create<Formly>()
    private val dropDownSelections = PublishSubject.create<Pair<Formly, String>>()
    /**
     * An inner class, so it can reach getViewHolderWithFormlyKey on this adapter.
     */
    private val manualValidationResolver = ManualValidationResolver()
    /**
     * Groups of keys whose input values must match; the resolver checks them on each call to
     * isManualValid.
     */
    private val manualValidations = mutableListOf<ManualValidation>()

    private val subs = CompositeSubscription()

    init {
        // Must run first: the lateinit fields are read on the following lines and would throw if
        // still unset.
        CustomerMobileApp.component.inject(this)
        delegatesManager = AdapterDelegatesManager()
        // Registration order matters when more than one delegate accepts the same item, because
        // the manager checks the delegates in turn.
        delegatesManager.addDelegate(EmailAdapterDelegate(confHelper, textChanges, formlyDelegatesValidator))
        delegatesManager.addDelegate(NumericInputAdapterDelegate(confHelper, textChanges, formlyDelegatesValidator))
        delegatesManager.addDelegate(PasswordAdapterDelegate(confHelper, textChanges, formlyDelegatesValidator))
        delegatesManager.addDelegate(SpinnerAdapterDelegate(confHelper, dropDownSelections, formlyDelegatesValidator))
        delegatesManager.addDelegate(EditTextAdapterDelegate(confHelper, textChanges, formlyDelegatesValidator))
        delegatesManager.addDelegate(PhoneAdapterDelegate(confHelper, textChanges, formlyDelegatesValidator))
        delegatesManager.addDelegate(CheckBoxAdapterDelegate(confHelper, textChanges, formlyDelegatesValidator))
        delegatesManager.addDelegate(DatePickerAdapterDelegate(confHelper, textChanges, fragmentManager!!, formlyDelegatesValidator))
        // Text and switch delegates receive no subject, so they report no events through this
        // adapter.
        delegatesManager.addDelegate(TextAdapterDelegate(confHelper, formlyDelegatesValidator))
        delegatesManager.addDelegate(SwitchAdapterDelegate(confHelper, formlyDelegatesValidator))
        delegatesManager.addDelegate(ButtonAdapterDelegate(confHelper, buttonClicks, formlyDelegatesValidator))
        delegatesManager.addDelegate(MultiLineTextInputAdapterDelegate(confHelper, textChanges,formlyDelegatesValidator))
        delegatesManager.addDelegate(MultiSpinnerAdapterDelegate(confHelper, textChanges, formlyDelegatesValidator))

        // Required for the findViewHolderForItemId lookups; the ids come from getItemId.
        setHasStableIds(true)

        // Each pair is checked only when both keys currently have bound holders; see
        // ManualValidationResolver.
        addManualValidationList(ManualValidation(whichKeys = mutableListOf("password", "confirm_password")),
                ManualValidation(whichKeys = mutableListOf("email", "confirm_email")),
                ManualValidation(whichKeys = mutableListOf("new_password", "confirm_new_password")))

        // Any button click triggers a relayout of the whole list.
        subs.add(buttonClicks
                .subscribe { recyclerView.requestLayout() })
    }

    override fun getItemViewType(position: Int): Int {
        return delegatesManager.getItemViewType(formlyList, position)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return delegatesManager.onCreateViewHolder(parent, viewType)!!
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        delegatesManager.onBindViewHolder(formlyList, position, holder)
    }

    /**
     * Passes the payloads on so a delegate can do a partial rebind instead of a full one.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        delegatesManager.onBindViewHolder(formlyList, position, holder, payloads)
    }

    override fun getItemId(position: Int): Long {
        // Ids are hashes of the exact key, so lookups by key are case-sensitive even though the
        // public methods match keys case-insensitively. A null key hashes to 0, and two items with
        // equal keys share an id.
        return formlyList[position].key.hashCode().toLong()
    }

    override fun getItemCount(): Int {
        return formlyList.size
    }

    /** Replaces the formly list rendered in the list view, after passing it through the
     * delegates validator.
     *
     * @param formlyList list to be rendered to the view.
     */
    fun setFormlyList(formlyList: MutableList<Formly>) {
        // The old items are dropped before the new ones are copied in.
        this.formlyList.clear()
        // The validator's return value is ignored; the list copied on the next line is the same
        // object that was passed in here.
        formlyDelegatesValidator.filterValidFormly(formlyList)
        this.formlyList.addAll(formlyList)
        notifyDataSetChanged()
    }

    /**
     * Add a manual validation that is applied to the form validation.
     * @param validation Validation to be applied to the form validation.
     */
    private fun addManualValidationList(vararg validation: ManualValidation) {
        // Called only from init, so the set of rules stays at those three until cleared.
        manualValidations.addAll(validation)
    }

    /**
     * Clears all custom validations supplied to Form Validation. Validations will have to be added again.
     * @see addManualValidationList
     */
    fun clearManualValidations() {
        // After clearing, isManualValid returns true, because a fold over an empty list keeps its
        // initial value. addManualValidationList is private, so the rules cannot be added back
        // from outside.
        manualValidations.clear()
    }

    fun setEmails(emails: List<String>) {
        // Only fields keyed "email" (any case) whose holder is currently bound receive the list.
        formlyList.filter { it.key.equals("email", true) }
                .forEach {
                    (getViewHolderWithFormly(it) as? EmailAdapterDelegate.EmailViewHolder)?.setEmails(emails)
                }
    }

    /**
     * Filters only the email, email_address and message fields bound at the time of the call;
     * holders created later do not get the filter.
     */
    fun disableEmojiInput() {
        // Rejects input containing surrogate pairs or symbol characters, which covers emoji
        val emojiFilter = InputFilter { source, start, end, _, _, _ ->
            for (index in start until end) {
                // Each half of a supplementary character reports SURROGATE, so any character
                // outside the Basic Multilingual Plane is caught; OTHER_SYMBOL catches symbols
                // inside it.
                val type = Character.getType(source[index])
                if (type == Character.SURROGATE.toInt() || type == Character.OTHER_SYMBOL.toInt()) {
                    // Drops the whole inserted chunk, so pasting "hi" followed by an emoji inserts
                    // nothing at all.
                    return@InputFilter ""
                }
            }
            // Returning null keeps the typed text unchanged.
            null
        }

        formlyList.filter {
            it.key.equals("email", true) || it.key.equals("email_address", true) || it.key.equals("message", true)
        }
                .forEach {
                    val holder = getViewHolderWithFormly(it)
                    if (holder is EmailAdapterDelegate.EmailViewHolder) {
                        holder.restrictEmojiInput(arrayOf(emojiFilter))
                    } else if (holder is MultiLineTextInputAdapterDelegate.MultiLineTextViewHolder) {
                        holder.restrictEmojiInput(arrayOf(emojiFilter))
                    }
                }
    }

    /** @return an Observable that emits on a text change event. **/
    fun textChanges(): Observable<Pair<Formly, String>> {
        // asObservable hides the subject, so callers can subscribe but not emit.
        return textChanges.asObservable()
    }


    /** @return an Observable that emits on a dropdown selection event. **/
    fun dropdownSelects(): Observable<Pair<Formly, String>> {
        return dropDownSelections.asObservable()
    }

    /** @return an Observable that emits on a button click event. **/
    fun buttonClicks(): Observable<Formly> {
        // Null items are dropped before they reach subscribers.
        return buttonClicks.asObservable().filter { formly: Formly? -> formly != null }
    }

    fun setLoading(formlyKey: String, loading: Boolean) {
        // Every item whose key matches, ignoring case, is checked; holders that are not
        // LoadingViewHolders are ignored.
        formlyList.forEach {
            if (it.key.equals(formlyKey, true)) {
                val holder = getViewHolderWithFormly(it)
                (holder as? LoadingViewHolder)?.run {
                    if (loading) showLoading() else hideLoading()
                }
            }
        }

    }
    /**
     * Matches items by their own key or by a child's key, ignoring case. With a multi-spinner, a
     * child match sets the child value and a parent match sets the parent spinner.
     */
    fun setValue(formlyKey: String, value: CharSequence?) {
        formlyList.filter {
            it.key.equals(formlyKey, true) || isKeyPresentInChildFormly(it, formlyKey)
        }
                .forEach {
                    val holder = getViewHolderWithFormly(it)
                    if(holder is MultiSpinnerAdapterDelegate.MultiSpinnerViewHolder){
                        if(isKeyPresentInChildFormly(it, formlyKey)){
                            // A null value reaches the spinner as the text "null", because
                            // toString is called on a nullable value.
                            holder.setChildValue(value.toString())
                        } else {
                            holder.setParentSpinnerValue(value.toString())
                        }
                    }
                    else if (holder is InputViewHolder) {
                        if (it.type == "maskedInput") {
                            // Masked inputs need a non-null value, or the !! throws.
                            holder.setMaskedText(value!!)
                        } else {
                            holder.editText()?.setText(value)
                            // Moves the cursor to the end of the newly set text.
                            holder.editText()?.setSelection(holder.editText()!!.text.length)
                        }
                    } else {
                        val options = it.data?.allOptions
                        if (holder is SpinnerAdapterDelegate.SpinnerViewHolder && options != null) {
                            // Picks the first option whose id or name equals the value, ignoring
                            // case, and falls back to 0. For example, with options (1, Cash) and
                            // (2, Card), the value "card" gives index 1 and "Cheque" gives 0.
                            val index = options.indices
                                    .firstOrNull { value.toString().equals(options[it].id, true) || value.toString().equals(options[it].name, true) }
                                    ?: 0
                            // false turns off the selection animation.
                            holder.spinner.setSelection(index, false)
                        }
                    }
                }
    }

    private fun isKeyPresentInChildFormly(formly: Formly, formlyKey: String): Boolean {
        formly.child?.forEach {
            // forEach is inline, so this return exits isKeyPresentInChildFormly itself.
            if(it.key.equals(formlyKey, true)) return true
        }
        return false
    }

    fun cleanUp() {
        // clear unsubscribes the relayout subscription but leaves the CompositeSubscription usable
        // for later adds.
        subs.clear()
    }

    private fun getViewHolderWithFormly(formly: Formly): FormlyViewHolder? {
        return getViewHolderWithFormlyKey(formly.key)
    }

    private fun getViewHolderWithFormlyKey(key: String?): FormlyViewHolder? {
        // Returns null for items that have no attached holder, for example fields scrolled off
        // screen.
        return recyclerView
            .findViewHolderForItemId(key.hashCode().toLong()) as? FormlyViewHolder
    }

    override fun enableValidation() {
        formlyList.forEach {
            (getViewHolderWithFormly(it) as? ValidatableViewHolder)?.enableValidation()
        }
    }

    override fun isValid(): Boolean {
        // Uses the non-short-circuit `and`, so isValid is called on every bound validatable holder
        // and each one can show its error, not just the first. isManualValid(true) is likewise
        // always evaluated.
        return formlyList.fold(initial = true){ isStillValid, formly ->
            val viewHolder = getViewHolderWithFormly(formly)
            if(viewHolder is ValidatableViewHolder){
                isStillValid and viewHolder.isValid()
            } else isStillValid
        } and isManualValid(true)
    }

    fun isManualValid(applyError: Boolean): Boolean {
        // Every rule is resolved, even after one has failed, so each can apply its error.
        return manualValidations.fold(true) { isStillValid, validation ->
            isStillValid and manualValidationResolver.resolve(validation, applyError)
        }
    }

    /**
     * This will ensure that any manual validations do map to valid view holder locations to ensure that
     * un-linked validations do not break the functionality of the validation.
     */
    private inner class ManualValidationResolver {
        /**
         * Returns true when any key lacks a bound holder. Criteria 0 requires all input values to
         * be equal, and any other criteria returns false.
         */
        fun resolve(manualValidation: ManualValidation, applyError: Boolean): Boolean{
            // Collect the view holder of each validated key
            val validationInputs = mutableMapOf<String, FormlyViewHolder>()
            // For example, on a form with no confirm_password field, the password rule passes, so
            // rules for absent fields never block validation.
            for(key in manualValidation.whichKeys){
                val holder = getViewHolderWithFormlyKey(key)
                if(holder != null){
                    validationInputs.put(key, holder)
                } else return true // Do not perform validation if not all items are available.
            }

            // Only criteria 0 is handled; any other value falls through to return false and fails
            // the form.
            when(manualValidation.criteria){
                0 -> {
                    // Trim holder value and store result
                    var tempTrimmedValue: String? = null
                    // Compare each holder
                    val trimmedValues = validationInputs.values.fold(true) { isStillValid, holder ->
                        if(holder is InputViewHolder) {
                            val value = holder.editText()?.text.toString().trim { it <= ' ' }

                            // The first value becomes the reference the others are compared against
                            if (tempTrimmedValue == null) {
                                tempTrimmedValue = value
                                isStillValid
                            } else isStillValid and tempTrimmedValue.equals(value, true)
                        } else isStillValid
                    }

                    // mutableMapOf keeps insertion order, so the error appears only on the holder
                    // of the last key. For password/confirm_password, that is the confirm_password
                    // field.
                    if(applyError && !trimmedValues){
                        validationInputs.values.forEachIndexed { index, it ->
                            if(index==validationInputs.values.size-1 && it is InputViewHolder)
                            it.equalityError()
                        }
                    }
                    return trimmedValues
                }
            }
            // Reached only for criteria other than 0.
            return false
        }
    }
}

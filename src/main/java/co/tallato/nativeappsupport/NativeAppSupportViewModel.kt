/*
 * Loads the organization's support form and sends the filled-in form, reporting through four
 * LiveData fields that the screen observes. getForms fetches the form for the configured
 * organization's uuid, then publishes either the form list or the first error. sendAppSupportMail
 * shows a loading state, runs the use case and restores content, then publishes true or the first
 * error.
 */
package co.tallato.nativeappsupport

import androidx.lifecycle.MutableLiveData
import co.tallato.authentication.FormlyForms
import co.tallato.base.BaseViewModel
import co.tallato.domain.interactor.native_app_support.NativeAppSupportUseCase
import co.tallato.domain.model.authentication.Formly
import co.tallato.domain.model.common.BMError
import co.tallato.domain.model.common.Display
import co.tallato.domain.model.common.Result
import co.tallato.helpers.ConfHelper
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The support contact form: the organization's form, and the message it sends to customer support
 * (POST /v4.0/customer_support_emails).
 */
class NativeAppSupportViewModel : BaseViewModel() {

    @Inject
    lateinit var confHelper: ConfHelper

    @Inject
    lateinit var nativeAppSupportUseCase: NativeAppSupportUseCase

    val nativeAppSupportFormsLiveData = MutableLiveData<MutableList<Formly>>()
    /**
     * Only true is ever posted here, so an observer can treat any value as a successful send.
     */
    val sentAppSupportMailLiveData = MutableLiveData<Boolean>()
    val errorLiveData = MutableLiveData<BMError>()
    val displayLiveData = MutableLiveData<Display>()

    fun getForms() {
        uiScope.launch {
            // A null organization passes a null uuid to the loader. Loading and any other result
            // leave every stream unchanged.
            when (val forms = FormlyForms.load(FormlyForms.APP_SUPPORT, confHelper.organization?.uuid)) {
                is Result.Success -> nativeAppSupportFormsLiveData.value = forms.data
                is Result.Failure -> errorLiveData.value = forms.bmError.first()
                else -> Unit
            }
        }
    }

    fun sendAppSupportMail(formlyMap: Map<String, String>) {
        displayLiveData.value = Display.EmptyState.Loading()
        uiScope.launch {
            val result = nativeAppSupportUseCase(formlyMap)
            // Content is restored before the outcome is handled, so the loading state ends after
            // both success and failure.
            displayLiveData.value = Display.EmptyState.ShowContent()
            when (result) {
                is Result.Success -> sentAppSupportMailLiveData.value = true
                is Result.Failure -> errorLiveData.value = result.bmError.first()
                else -> Unit
            }
        }
    }
}

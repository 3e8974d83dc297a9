package co.tallato.authentication

import co.tallato.domain.model.authentication.Formly
import co.tallato.domain.model.common.BmErrorHandler
import co.tallato.domain.model.common.Response
import co.tallato.domain.model.common.Result
import co.tallato.sdk.RestClientImpl
import co.tallato.sdk.TallatoSDK
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import rx.Observable

/**
 * The server-driven forms (formly) of the account and support screens: the organization's
 * server describes each form's fields (GET forms/{name}), and the screens show what it sends.
 */
object FormlyForms {

    const val SIGN_UP = "sign_up"
    const val ACCOUNT_MANAGEMENT = "account_management"
    const val FORGOT_PASSWORD = "forgot_password"
    const val CHANGE_PASSWORD = "change_password"
    const val VOUCHER_CODE = "voucher_code"
    const val APP_SUPPORT = "app_support"

    /**
     * The form's fields, loaded on the IO dispatcher, or the failure (the connection's when the
     * server cannot be reached) for the screen's error handling. The request carries the session,
     * when there is one, so a form can leave out what the server knows of the user.
     */
    suspend fun load(name: String, organizationUuid: String?): Result<MutableList<Formly>> = withContext(Dispatchers.IO) {
        try {
            Result.Success(fetch(name, organizationUuid))
        } catch (e: Exception) {
            Result.Failure(BmErrorHandler().getErrors(e))
        }
    }

    /** For Rx callers: the form's fields once, or the failure. */
    fun observable(name: String, organizationUuid: String?): Observable<MutableList<Formly>> =
            Observable.fromCallable { fetch(name, organizationUuid) }

    private fun fetch(name: String, organizationUuid: String?): MutableList<Formly> {
        var url = TallatoSDK.SDKUtility.getBaseApiUrl() + "forms/" + name
        organizationUuid?.let { url += "?organization_uuid=$it" }
        val request = Request.Builder().url(url).get().build()
        RestClientImpl.getHttpClient(true).newCall(request).execute().use { reply ->
            val body = reply.body()?.string() ?: throw IllegalStateException("forms/$name answered ${reply.code()}")
            val envelope: Response<List<Formly>> = TallatoSDK.getGson().fromJson(body, FORM_TYPE)
            envelope.errors?.firstOrNull()?.let { throw IllegalStateException(it.message) }
            return envelope.data.orEmpty().toMutableList()
        }
    }

    private val FORM_TYPE = object : TypeToken<Response<List<Formly>>>() {}.type
}

/*
 * Routes each AuthenticationRemoteEntityStore call to an API object without adding, checking or
 * retrying anything. Extending OvertureRestApiStore is what provides overtureRestApi and
 * errorHandlingTransformer, both used by submitVoucherCode. The application and
 * coroutineOvertureApi are passed up to that base class. coroutineAccountApi is kept here for the
 * other calls.
 */
package co.tallato.data.authentication.remote

import android.app.Application

import co.tallato.data.net.CoroutineAccountApi
import co.tallato.data.net.CoroutineOvertureApi
import co.tallato.data.net.OvertureRestApi
import co.tallato.data.net.store.OvertureRestApiStore
import co.tallato.domain.interactor.authentication.ChangePinRequest
import co.tallato.domain.model.authentication.ChangePinData
import co.tallato.domain.model.authentication.SignInResponse
import co.tallato.domain.model.common.ApiResponse
import co.tallato.domain.model.common.BMResponse
import co.tallato.domain.model.common.Response
import co.tallato.domain.model.common.api_response_data.UserProfileData

import javax.inject.Inject

import kotlinx.coroutines.Deferred

import rx.Observable

/**
 * The account calls go to the account host (coroutineAccountApi); only the voucher code goes to
 * the Overture host.
 */
class AuthenticationRemoteEntityStoreImpl @Inject constructor(
        application: Application,
        overtureRestApi: OvertureRestApi,
        coroutineOvertureApi: CoroutineOvertureApi,
        private val coroutineAccountApi: CoroutineAccountApi
) : OvertureRestApiStore(application, overtureRestApi, coroutineOvertureApi), AuthenticationRemoteEntityStore {

    /**
     * Suspends on the account API and returns its Response as is.
     */
    override suspend fun getLoginOAuthToken(loginParams: Map<String, String>): Response<SignInResponse> {
        return coroutineAccountApi.getLoginOAuthToken(loginParams)
    }

    override fun getUserAsync(): Deferred<ApiResponse<UserProfileData>> {
        // Not a suspend call: the Deferred is returned unawaited, and its holder awaits it.
        return coroutineAccountApi.getUserAsync()
    }

    override suspend fun register(params: Map<String, Any>): Response<Any> {
        return coroutineAccountApi.register(params)
    }

    override fun changePasswordAsync(params: Map<String, String>): Deferred<BMResponse> {
        return coroutineAccountApi.changePasswordAsync(params)
    }

    override suspend fun changePin(changePinRequest: ChangePinRequest): Response<ChangePinData> {
        return coroutineAccountApi.changePin(changePinRequest)
    }

    override suspend fun resetPassword(params: Map<String, String>): Response<Any> {
        return coroutineAccountApi.resetPassword(params)
    }

    override fun deleteAccountAsync(params: Map<String, String>): Deferred<BMResponse> {
        return coroutineAccountApi.deleteAccountAsync(params)
    }

    override fun updateUserAsync(params: Map<String, String>): Deferred<BMResponse> {
        return coroutineAccountApi.updateUserAsync(params)
    }

    override suspend fun resendVerificationEmail(): Response<Any> {
        return coroutineAccountApi.resendVerificationEmail()
    }

    override fun submitVoucherCode(params: Map<String, String>): Observable<BMResponse> {
        // Without this compose step, a reply carrying errors would reach subscribers as an
        // ordinary BMResponse item instead of onError.
        return overtureRestApi.postVoucherCode(params)
                .compose(errorHandlingTransformer)
    }
}

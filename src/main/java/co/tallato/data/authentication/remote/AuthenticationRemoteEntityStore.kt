/*
 * Declares the remote calls the authentication repository makes, in three styles. Suspend
 * functions return a Response; functions ending in Async return a Deferred that the caller awaits;
 * one function returns an RxJava Observable. The repository calls each of these directly, with its
 * arguments passed through or lightly reshaped.
 */
package co.tallato.data.authentication.remote

import co.tallato.data.data_store.remote.RemoteEntityStore
import co.tallato.domain.interactor.authentication.ChangePinRequest
import co.tallato.domain.model.authentication.ChangePinData
import co.tallato.domain.model.authentication.SignInResponse
import co.tallato.domain.model.common.ApiResponse
import co.tallato.domain.model.common.BMResponse
import co.tallato.domain.model.common.Response
import co.tallato.domain.model.common.api_response_data.UserProfileData

import kotlinx.coroutines.Deferred

import rx.Observable

/**
 * The account host's user endpoints, plus the voucher (offer) code endpoint of the Overture host.
 */
interface AuthenticationRemoteEntityStore : RemoteEntityStore {

    suspend fun getLoginOAuthToken(loginParams: Map<String, String>): Response<SignInResponse>

    fun getUserAsync(): Deferred<ApiResponse<UserProfileData>>

    /**
     * Values are non-null here. AuthenticationRepositoryImpl removes null fields before calling.
     */
    suspend fun register(params: Map<String, Any>): Response<Any>

    fun changePasswordAsync(params: Map<String, String>): Deferred<BMResponse>

    suspend fun changePin(changePinRequest: ChangePinRequest): Response<ChangePinData>

    suspend fun resetPassword(params: Map<String, String>): Response<Any>

    /**
     * From the repository, this map holds only the card_uuid key.
     */
    fun deleteAccountAsync(params: Map<String, String>): Deferred<BMResponse>

    fun updateUserAsync(params: Map<String, String>): Deferred<BMResponse>

    suspend fun resendVerificationEmail(): Response<Any>

    /**
     * A reply carrying errors comes out as onError (see OvertureRestApiStore).
     */
    fun submitVoucherCode(params: Map<String, String>): Observable<BMResponse>
}
